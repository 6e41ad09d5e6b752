// Stands in for the obfuscated base of Play asset-pack extractor tasks (the `a`/`b` task id and pack name),
// shipped under androidx.datastore.preferences.protobuf.k_2 in the app.
package androidx.datastore.preferences.protobuf;

public class k_2 {
    /** Task (session) id. */
    public final int a;
    /** Name of the asset pack the task belongs to. */
    public final String b;

    public k_2(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
