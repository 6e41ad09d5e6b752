// Stands in for download.e2_2 of the app's shrunk build, a type MultiHandler implements; no member
// of it is called in the tree.
package download;

public interface e2_2 {
}
