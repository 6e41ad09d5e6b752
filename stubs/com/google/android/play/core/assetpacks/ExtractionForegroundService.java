// Stands in for Play Core's com.google.android.play.core.assetpacks.ExtractionForegroundService (asset packs are not served).
package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ExtractionForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
