// Stands in for Play services' obfuscated SMS Retriever client connection r8.a (a_2 here): n()
// gives the connected service (r8.e_2) (app/core2/MultiHandler).
package r8;

public interface a_2 {
    Object n();
}
