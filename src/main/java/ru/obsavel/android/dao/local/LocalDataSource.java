package ru.obsavel.android.dao.local;

import android.content.Context;

import ru.obsavel.android.dao.DataSource;

/**
 * The on-device data source of the legacy serial screen, bound to the application context.
 */
public class LocalDataSource implements DataSource {

    final Context context;

    public LocalDataSource(Context context) {
        // Keeps the application context, so a passed activity isn't held past its life.
        this.context = context.getApplicationContext();
    }
}
