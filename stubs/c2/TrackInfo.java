// Stands in for c2.TrackInfo of the app's shrunk build (the player's the description of a played track), passed to the player
// listeners; the app reads nothing of it.
package c2;

public class TrackInfo {
}
