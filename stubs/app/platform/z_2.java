// Stands in for the obfuscated app.platform.z_2 of the shipped build: d(boolean) takes the flag
// that app.platform.DeferredTask kind 0 passes on, and keeps it.
package app.platform;

public class z_2 {
    public boolean flag;

    public void d(boolean value) {
        flag = value;
    }
}
