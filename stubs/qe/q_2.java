// Stands in for qe.q_2, a message of a Samsung Smart View (multiscreen) channel (SDK not served):
// a is the event, c the payload.
package qe;

public class q_2 {
    public final String a;
    public final Object c;

    public q_2(String event, Object payload) {
        this.a = event;
        this.c = payload;
    }
}
