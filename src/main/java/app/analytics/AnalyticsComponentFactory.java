/*
 * Provides one shared, stateless component factory. Its getValue passes the container to the
 * analytics connector registrar's component lambda and returns whatever that lambda builds.
 */
package app.analytics;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import app.components.ComponentFactory;

import app.container.LazyInitializer;

public final class AnalyticsComponentFactory implements ComponentFactory {
    public static final AnalyticsComponentFactory INSTANCE = new AnalyticsComponentFactory();

    @Override
    public final Object getValue(LazyInitializer componentContainer) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(componentContainer);
    }
}
