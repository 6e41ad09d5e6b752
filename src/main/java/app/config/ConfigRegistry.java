/*
 * Keeps one ConfigRegistry per package name in a static map and creates it lazily from pc.c_2.
 * Creation runs under a shared lock, so concurrent getInstance calls for the same package all
 * receive the same object.
 */
package app.config;

import android.content.Context;

import java.util.HashMap;

import app.settings.CacheConfig;

public abstract class ConfigRegistry implements CacheConfig {
    public static final HashMap instances = new HashMap();
    public static final Object lock = new Object();

    public static ConfigRegistry getInstance(Context context) {
        // The application context is preferred when one exists, and the passed context is used
        // only as a fallback, so the cached instance is built from it.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        String packageName = context.getPackageName();
        synchronized (lock) {
            HashMap map = instances;
            ConfigRegistry config = (ConfigRegistry) map.get(packageName);
            if (config == null) {
                config = new pc.c_2(context, packageName);
                map.put(packageName, config);
            }
            return config;
        }
    }
}
