/*
 * Holds a single static HashMap, REGISTRY, that any class can read or modify.
 */
package app.settings;

import java.util.HashMap;

public abstract class CacheRegistry {

    public static final HashMap REGISTRY = new HashMap();
}
