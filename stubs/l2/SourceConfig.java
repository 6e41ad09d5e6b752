// Stands in for l2.SourceConfig of the app's shrunk build: how a data source is made.
package l2;

public class SourceConfig {
}
