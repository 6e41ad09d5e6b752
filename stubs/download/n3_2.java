// Stands in for download.n3_2 of the app's shrunk build: a module holding seven provider slots,
// b to h, that the providers built from it (MultiHandler, app.update.ModuleProvider) read.
package download;

public class n3_2 {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g_2;
    public Object h;
}
