// Stands in for the shrunk build's obfuscated configuration reader q6.a (a_2 here): reads a value
// by a "/"-separated path (app/core2/MultiHandler).
package q6;

public interface a_2 {
    String getString(String path, String defaultValue);
}
