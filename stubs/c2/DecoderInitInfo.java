// Stands in for c2.DecoderInitInfo of the app's shrunk build (the player's the details of an initialized decoder), passed to the player
// listeners; the app reads nothing of it.
package c2;

public class DecoderInitInfo {
}
