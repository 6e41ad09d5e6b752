// Stand-in for an obfuscated library class (pf.c_2); the cast message channel builds it as the
// remote call (client, namespace, message) of a send. As Google Datatransport's WorkScheduler (the
// upload loop of app/download2/DownloadManager.kt), C(context, attempt, force) schedules a retry;
// no job scheduler runs uploads here, so it records nothing.
package pf;

public class c_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public c_2(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public void C(Object transportContext, int attemptNumber, boolean force) {
    }
}
