/*
 * Single-method contract that maps one string to another.
 */
package app.config;

public interface KeyLookup {

    String resolve(String string);
}
