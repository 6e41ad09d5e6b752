// Stands in for fe.c_2 of the app's shrunk build: a stage of a byte-buffer stream pipeline that is
// called with the previous stage and the queue of buffers it produced.
package fe;

public interface c_2 {
    void F(ee.u_2 called, ee.t_2 output);
}
