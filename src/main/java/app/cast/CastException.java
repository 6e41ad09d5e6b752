/*
 * Checked exception with no fields; only the implicit no-argument constructor exists.
 */
package app.cast;

public final class CastException extends Exception {
}
