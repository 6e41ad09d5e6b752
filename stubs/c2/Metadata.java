// Stands in for c2.Metadata of the app's shrunk build (the player's timed metadata of a played stream), passed to the player
// listeners; the app reads nothing of it.
package c2;

public class Metadata {
}
