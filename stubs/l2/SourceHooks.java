// Stands in for l2.SourceHooks of the app's shrunk build: makes the player's data source factories.
package l2;

import v2.DataSourceFactory;

public interface SourceHooks {
    DataSourceFactory createDataSourceFactory();

    DataSourceFactory createSource(SourceRequest request, SourceConfig policy);
}
