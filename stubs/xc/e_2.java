// Stands in for the shrunk build's obfuscated action target xc.e (e_2 here): b() runs its action
// (app/core2/MultiHandler).
package xc;

public interface e_2 {
    void b();
}
