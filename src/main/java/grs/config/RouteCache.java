/*
 * Holds two static members: a concurrent map with initial capacity 16 and a shared lock object.
 */
package grs.config;

import j$.util.concurrent.ConcurrentHashMap;

public abstract class RouteCache {

    public static final ConcurrentHashMap cache = 
            new ConcurrentHashMap<>(16);
    
    public static final Object lock = new Object();
}
