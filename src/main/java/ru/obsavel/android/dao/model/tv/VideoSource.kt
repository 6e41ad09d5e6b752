/*
 * Pairs a video URL with its MIME type and can pick the HLS source from a list.
 */
package ru.obsavel.android.dao.model.tv

import java.io.Serializable

data class VideoSource(val src: String, val type: String) : Serializable {

    companion object {
        private const val HLS_TYPE = "application/x-mpegURL"
        private const val MP4_TYPE = "video/mp4"

        /**
         * Returns the first HLS source, matching the type without regard to case; null when the
         * list is null or has no match.
         */
        fun getHlsUrl(videoSources: List<VideoSource>?): String? {
            return videoSources?.find { HLS_TYPE.equals(it.type, true) }?.src
        }
    }
}
