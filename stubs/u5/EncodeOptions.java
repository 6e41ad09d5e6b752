// Stands in for u5.EncodeOptions of the app's shrunk build: the options an image encoder is given
// (Glide's Options); the app reads nothing of them.
package u5;

public class EncodeOptions {
}
