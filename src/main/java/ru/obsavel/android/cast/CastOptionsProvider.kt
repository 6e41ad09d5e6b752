/*
 * Supplies the Cast framework's configuration: the receiver app id from resources, default launch
 * options, and media options. The media options point both the notification and the expanded
 * controller at ExpandedCastActivity. ImagePickerImpl decides which metadata image the framework
 * shows.
 */
package ru.obsavel.android.cast

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import ru.tv1.kino.R

class CastOptionsProvider : OptionsProvider {

    class ImagePickerImpl : ImagePicker() {
        /**
         * Returns null with no metadata or no images. When only one image exists, it falls back to
         * index 0.
         */
        override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
            if (mediaMetadata == null || !mediaMetadata.hasImages()) {
                return null
            }
            // the second image, when present, is the poster
            return if (mediaMetadata.images.size > 1) mediaMetadata.images[1] else mediaMetadata.images[0]
        }
    }

    /**
     * Returning null registers no session providers beyond Cast.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? {
        return null
    }

    override fun getCastOptions(context: Context): CastOptions {
        // The order matters, because the compact-view indices below refer to these positions: 0
        // toggles playback, 1 stops casting.
        val apiActions = listOf(
                "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.STOP_CASTING"
        )
        // both actions are also shown in the compact notification view
        val compatActionIndices = intArrayOf(0, 1)
        val notificationOptions = NotificationOptions.Builder()
                .setTargetActivityClassName(ExpandedCastActivity::class.java.name)
                .setActions(apiActions, compatActionIndices)
                .build()
        val mediaOptions = CastMediaOptions.Builder()
                .setImagePicker(ImagePickerImpl())
                .setExpandedControllerActivityClassName(ExpandedCastActivity::class.java.name)
                .setNotificationOptions(notificationOptions)
                .build()
        // Uses a default LaunchOptions.
        return CastOptions.Builder()
                .setLaunchOptions(LaunchOptions())
                .setReceiverApplicationId(context.getString(R.string.chromecast_app_id))
                .setCastMediaOptions(mediaOptions)
                .build()
    }
}
