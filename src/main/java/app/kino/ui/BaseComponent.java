/*
 * An interface that declares no members of its own.
 */
package app.kino.ui;

public interface BaseComponent {
}
