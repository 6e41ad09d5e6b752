// Stands in for the obfuscated f1.a_2 of the shipped build: a holder whose field c carries the
// app.platform.z_2 that app.platform.DeferredTask kind 0 hands its flag to.
package f1;

public class a_2 {
    public Object c;
}
