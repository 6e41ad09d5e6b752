// Stands in for m4.e_2 of the app's shrunk build: where a zip file's central directory lies (a: its
// offset, b: its size), read from the end-of-central-directory record.
package m4;

public final class e_2 {
    public long a;
    public long b;

    public e_2(int unused) {
    }
}
