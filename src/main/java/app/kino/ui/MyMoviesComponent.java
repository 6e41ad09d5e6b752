/*
 * A type with no members that HiltFragmentBase casts the MyMovies component to.
 */
package app.kino.ui;

public interface MyMoviesComponent {
}
