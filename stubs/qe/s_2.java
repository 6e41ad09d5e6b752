// Stands in for qe.s_2, the task that starts (mode 0) or stops (mode 1) one discovery provider of
// the Samsung Smart View search (SDK not served); a started provider reports the TVs on the
// network (Tv) to the search.
package qe;

public class s_2 implements Runnable {
    private final t_2 search;
    private final u_2 provider;
    private final int mode;

    public s_2(t_2 search, u_2 provider, int mode) {
        this.search = search;
        this.provider = provider;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            provider.start();
            for (Tv tv : Tv.network) {
                search.found(tv.service);
            }
            if (search.j != null) {
                search.j.run();
            }
        } else {
            provider.stop();
        }
    }
}
