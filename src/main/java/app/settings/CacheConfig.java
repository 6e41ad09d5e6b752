/*
 * Exposes keyed string values, an OperationType, a Context and an identifier.
 */
package app.settings;

import android.content.Context;

public interface CacheConfig {
    String getValue(String key);

    OperationType getOperationType();

    Context getContext();

    String getIdentifier();
}
