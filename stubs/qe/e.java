// Stands in for qe.e, the Samsung Smart View search's "service found" callback (SDK not served).
package qe;

public interface e {
    void a(v_2 service);
}
