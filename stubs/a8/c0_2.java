// Stands in for a8.c0_2, a multi-kind task of the shipped (shrunk) build; kind 4 ends the wake-up
// of a standby Smart View TV, so another wake-up may be sent.
package a8;

public final class c0_2 implements Runnable {
    private final int kind;

    public c0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            qe.v_2.h = false;
        }
    }
}
