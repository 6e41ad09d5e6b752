/*
 * Hilt module in the singleton component that creates CastMgr from the application context.
 * Without a scope annotation, each injection receives a new instance.
 */
package ru.obsavel.android.cast

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object CastModule {

    @Provides
    fun provideCastMgr(@ApplicationContext context: Context): CastMgr {
        return CastMgr(context)
    }
}
