/*
 * Contract that returns a string for a key, given one further string argument.
 */
package app.config;

public interface StringSource {

    String getString(String key, String string);
}
