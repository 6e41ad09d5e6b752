// Stands in for v2.DataSourceFactory of the app's shrunk build: a factory of the player's data
// sources.
package v2;

public interface DataSourceFactory {
}
