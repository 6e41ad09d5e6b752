// Stands in for b3.CheckResult of the app's shrunk build: Play services' dynamite module selection
// result (the local and remote module versions and which one is picked: 1 remote, -1 local, 0 none).
package b3;

public final class CheckResult {
    public int localVersion;
    public int remoteVersion;
    public int selection;

    public CheckResult(int unused) {
    }
}
