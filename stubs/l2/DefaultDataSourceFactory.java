// Stands in for l2.DefaultDataSourceFactory of the app's shrunk build: the default data source
// factory, made for a request and its configuration, or with neither.
package l2;

import v2.DataSourceFactory;

public class DefaultDataSourceFactory implements DataSourceFactory {
    public final SourceRequest request;
    public final SourceConfig config;

    public DefaultDataSourceFactory() {
        this(null, null);
    }

    public DefaultDataSourceFactory(SourceRequest request, SourceConfig config) {
        this.request = request;
        this.config = config;
    }
}
