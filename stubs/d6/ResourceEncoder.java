// Stands in for d6.ResourceEncoder of the app's shrunk build: writes a decoded image to a file
// (Glide's ResourceEncoder).
package d6;

import java.io.File;

import u5.EncodeOptions;

public interface ResourceEncoder {
    int getPriority(EncodeOptions options);

    boolean writeGif(Object data, File file, EncodeOptions options);
}
