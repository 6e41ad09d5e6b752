// Stands in for l2.SourceRequest of the app's shrunk build: what a data source is made for.
package l2;

public class SourceRequest {
}
