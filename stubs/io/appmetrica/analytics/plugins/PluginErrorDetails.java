// Stands in for AppMetrica's io.appmetrica.analytics.plugins.PluginErrorDetails (AppMetrica is not on
// the classpath): an error reported by a plugin; only its type is named by
// push.dispatch.NotificationTask kind 26.
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}
