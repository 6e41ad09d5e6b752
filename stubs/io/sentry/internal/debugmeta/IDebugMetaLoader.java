// Stand-in for Sentry's io.sentry.internal.debugmeta.IDebugMetaLoader: loads the
// sentry-debug-meta.properties files.
package io.sentry.internal.debugmeta;

import java.util.List;
import java.util.Properties;

public interface IDebugMetaLoader {
    List<Properties> loadDebugMeta();
}
