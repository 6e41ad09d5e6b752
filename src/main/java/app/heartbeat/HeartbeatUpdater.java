/*
 * Preference-edit callback that records an agent key in the Preferences passed to invoke. When key
 * equals what f_2.k yields for lastAgentKey, it acts only if findPrefKey returns an entry whose
 * key differs from value; it then clears that agent and adds key to the prefKey set. Otherwise it
 * adds key to the set, bumps the count and stores key under lastAgentKey.
 */
package app.heartbeat;

import app.core.PrefKey;
import app.core.Preferences;

import functions.ErrorHandler;

import java.util.Collection;
import java.util.HashSet;

public final class HeartbeatUpdater implements ErrorHandler {
    public final String key;
    public final PrefKey setKey;
    public final RemoteInterface store;
    public final String value;

    public HeartbeatUpdater(RemoteInterface remoteInterface, String key, String value, PrefKey prefKey) {
        this.store = remoteInterface;
        this.key = key;
        this.value = value;
        this.setKey = prefKey;
    }

    @Override
    public final Object invoke(Object editPreferences) {
        RemoteInterface remoteInterface = this.store;
        String key = this.key;
        String value = this.value;
        PrefKey prefKey = this.setKey;
        Preferences preferences = (Preferences) editPreferences;
        PrefKey lastAgentKey = RemoteInterface.lastAgentKey;
        if (((String) com.bumptech.glide.f_2.k(preferences, lastAgentKey, "")).equals(key)) {
            PrefKey storedKey = remoteInterface.findPrefKey(preferences, key);
            if (storedKey != null && !storedKey.key.equals(value)) {
                synchronized (remoteInterface) {
                    remoteInterface.clearAgent(preferences, key);
                    // The set is copied into a new HashSet and put back whole, so the collection
                    // that was read is not modified in place; the other branch does the same.
                    HashSet mutableSet = new HashSet((Collection) com.bumptech.glide.f_2.k(preferences, prefKey, new HashSet()));
                    mutableSet.add(key);
                    preferences.put(prefKey, mutableSet);
                }
            }
        } else {
            PrefKey countKey = RemoteInterface.countKey;
            long longValue = (Long) com.bumptech.glide.f_2.k(preferences, countKey, 0L);
            long nextCount = longValue + 1;
            // the counter is rotated when it would reach 30
            if (nextCount == 30) {
                longValue = remoteInterface.rotateCount(preferences);
            }
            HashSet mutableSet2 = new HashSet((Collection) com.bumptech.glide.f_2.k(preferences, prefKey, new HashSet()));
            mutableSet2.add(key);
            preferences.put(prefKey, mutableSet2);
            preferences.put(countKey, Long.valueOf(longValue + 1));
            preferences.put(lastAgentKey, key);
        }
        return null;
    }
}
