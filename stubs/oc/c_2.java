// Stands in for the shrunk build's obfuscated provider oc.c (c_2 here): gives the value it builds
// (app/core2/MultiHandler).
package oc;

public interface c_2 {
    Object g();
}
