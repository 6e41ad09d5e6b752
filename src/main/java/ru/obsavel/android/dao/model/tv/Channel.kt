/*
 * Models a TV channel with cover and trailer assets, optional stream endpoints and a list of
 * schedule entries, all Serializable. Each schedule entry maps JSON keys such as item_id,
 * start_time and end_time onto its fields through Gson's SerializedName. It also exposes its times
 * scaled by 1000 on read and an age limit parsed from its rating text.
 */
package ru.obsavel.android.dao.model.tv

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.obsavel.android.dao.model.kino.Drm
import ru.obsavel.android.dao.model.kino.Parentable

open class Channel(
    val id: Int,
    val name: String?,
    val desc: String?,
    val type: String?,
    val assets: ChannelAssets,
    val schedule: List<ChannelSchedule>,
    val streams: Streams?
) : Serializable {

    class ChannelAssets : Serializable {
        var cover: String? = null
        var trailer: String? = null
    }

    class Streams : Serializable {
        var vlight: String? = null
        var url: String? = null
        var drm: Drm? = null
    }

    class ChannelSchedule : Serializable, Parentable {

        /**
         * Returns null when age_rating is null or not a plain integer, for example "16+".
         */
        override fun getAge(): Int? {
            return age_rating?.toIntOrNull()
        }

        /**
         * The setters are private, so code outside the class can read these fields but not change
         * them.
         */
        @SerializedName("item_id")
        var id: String? = null
            private set
        var label: String? = null
            private set
        var desc: String? = null
            private set
        var age_rating: String? = null
            private set
        var year: String? = null
            private set
        var genre: String? = null
            private set
        var season = 0
            private set
        var number: Long = 0L
            private set
        var country: String? = null
            private set
        var cover: String? = null
            private set

        @SerializedName("start_time")
        private var startValue: Long? = null

        @SerializedName("end_time")
        private var endValue: Long? = null

        var isCurrent = false

        /**
         * A read multiplies the stored start_time by 1000, so 1700 becomes 1700000. The setter
         * stores its argument unscaled, so a value set and then read comes back 1000 times larger.
         */
        var start: Long?
            get() {
                if (startValue != null) {
                    return startValue!! * 1000
                } else {
                    return null
                }
            }
            set(start) {
                this.startValue = start
            }

        var end: Long?
            get() {
                if (endValue != null) {
                    return endValue!! * 1000
                } else {
                    return null
                }
            }
            set(end) {
                this.endValue = end
            }
    }
}
