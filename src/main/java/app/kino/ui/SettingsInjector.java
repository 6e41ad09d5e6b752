/*
 * A type with no members that SettingsActivityBase casts its generated component to.
 */
package app.kino.ui;

public interface SettingsInjector {
}
