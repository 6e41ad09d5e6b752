// Stands in for ga.ContentSizedView of the app's shrunk build: a tab view that knows the size of
// its content (text and icon).
package ga;

public interface ContentSizedView {
    int getContentWidth();

    int getContentHeight();
}
