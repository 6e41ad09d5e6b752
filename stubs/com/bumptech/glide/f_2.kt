// Stands in for com.bumptech.glide.f_2 of the app's shrunk build, a holder of static accessors:
// g gives the App, h its API client, i the download manager (null before the download module is
// created) and j the movie repository, each from any context of the app. H, F, B, A, u and I write Play services'
// field-tagged SafeParcel format: an object header, field headers, strings, nested parcelables, the object's length.
package com.bumptech.glide

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.api.KinoApi
import app.download.DownloadModule
import app.download2.DownloadManager
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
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

    /** Opens an object under the header id; returns the position its length is counted from. */
    @JvmStatic
    fun H(id: Int, parcel: Parcel): Int {
        parcel.writeInt(id or -0x10000)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    /** Writes the header of field id whose value takes size bytes. */
    @JvmStatic
    fun F(parcel: Parcel, id: Int, size: Int) {
        if (size >= 0xFFFF) {
            parcel.writeInt(id or -0x10000)
            parcel.writeInt(size)
        } else {
            parcel.writeInt((size shl 16) or id)
        }
    }

    /** A string field; a null string is left out. */
    @JvmStatic
    fun B(parcel: Parcel, id: Int, value: String?) {
        if (value != null) SafeParcelWriter.writeString(parcel, id, value, false)
    }

    /** A nested parcelable field; a null one is left out. */
    @JvmStatic
    fun A(parcel: Parcel, id: Int, value: Parcelable?, flags: Int) {
        if (value != null) SafeParcelWriter.writeParcelable(parcel, id, value, flags, false)
    }

    /** A Bundle field; a null one is left out. */
    @JvmStatic
    fun u(parcel: Parcel, id: Int, value: Bundle?) {
        if (value != null) SafeParcelWriter.writeBundle(parcel, id, value, false)
    }

    /** Closes the object opened at start, writing its length. */
    @JvmStatic
    fun I(start: Int, parcel: Parcel) = SafeParcelWriter.finishObjectHeader(parcel, start)
}
