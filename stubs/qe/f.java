// Stands in for qe.f, the Samsung Smart View search's "service lost" callback (SDK not served).
package qe;

public interface f {
    void a(v_2 service);
}
