// Stands in for the obfuscated Huawei AGConnect services configuration (pc.c_2) that ConfigRegistry
// creates per package. No agconnect-services file is bundled here, so no key has a value.
package pc;

import android.content.Context;

import app.config.ConfigRegistry;
import app.settings.OperationType;

public final class c_2 extends ConfigRegistry {
    private final Context context;
    private final String packageName;

    public c_2(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public String getValue(String key) {
        return null;
    }

    @Override
    public OperationType getOperationType() {
        return OperationType.ZERO;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getIdentifier() {
        return packageName;
    }
}
