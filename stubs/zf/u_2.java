// Stand-in for ktor's pipeline-owning client part (obfuscated zf.u_2): gives its pipeline.
package zf;

public interface u_2 {
    p_2 a();
}
