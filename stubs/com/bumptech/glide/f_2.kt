// Stands in for com.bumptech.glide.f_2 of the app's shrunk build, a holder of static accessors:
// g gives the App, h its API client, i the download manager (null before the download module is
// created) and j the movie repository, each from any context of the app.
package com.bumptech.glide

import android.content.Context
import androidx.fragment.app.Fragment
import app.api.KinoApi
import app.download.DownloadModule
import app.download2.DownloadManager
import ru.obsavel.android.App
import storage.MovieRepository

object f_2 {
    @JvmStatic
    fun g(context: Context): App = App.get(context)

    @JvmStatic
    fun h(context: Context): KinoApi = App.apiClient(context)

    @JvmStatic
    fun i(context: Context): DownloadManager? = DownloadModule.instance?.downloadTracker

    @JvmStatic
    fun j(context: Context): MovieRepository = App.getRepository(context)

    @JvmStatic
    fun j(fragment: Fragment): MovieRepository = j(fragment.requireContext())
}
