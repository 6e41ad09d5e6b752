// Stands in for ee.u_2 of the app's shrunk build: a stage of a byte-buffer stream pipeline, handed
// on to the next stage.
package ee;

public class u_2 {
}
