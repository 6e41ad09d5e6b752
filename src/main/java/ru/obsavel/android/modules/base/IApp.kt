package ru.obsavel.android.modules.base

import services.AppServices

/** The application as screens see it: it gives the app's services. */
interface IApp {
    /**
     * Gives the app-wide services that screens take their dependencies from.
     */
    fun getComponent(): AppServices
}
