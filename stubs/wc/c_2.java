// Stands in for the shrunk build's obfuscated callback wc.c (c_2 here): a no-argument action
// (app/core2/MultiHandler).
package wc;

public interface c_2 {
    void c();
}
