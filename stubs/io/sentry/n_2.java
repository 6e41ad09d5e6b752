// Stands in for io.sentry.n_2, a multi-kind task of the shipped (shrunk) build; kind 3 is the
// timer task that shows the saved standby TVs of the Smart View search (no standby TVs here).
package io.sentry;

import java.util.TimerTask;

public final class n_2 extends TimerTask {
    private final int kind;
    private final Object target;

    public n_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
