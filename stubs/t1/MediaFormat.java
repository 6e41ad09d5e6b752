// Stands in for t1.MediaFormat of the app's shrunk build: the player's description of a media
// format; drmInitData is null for clear content.
package t1;

public class MediaFormat {
    public Object drmInitData;
}
