/*
 * Gson model of the account: user id, trial flags, saved card, item lists, social profiles and
 * four subscription slots. Each slot is a Subs created in advance and kept in a private field, and
 * a public getter labels it with a fixed name before returning it. The labelling changes the
 * shared instance in place on every read, so whatever name came from JSON is lost once a getter
 * runs. It also makes Subs checks such as isPkvs and isAmediateka true for their matching slot.
 * Registration time is stored in seconds and exposed in milliseconds.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName

class User {
    @SerializedName("user_id")
    var userId: String? = null
        private set

    // Registration time in seconds; createdAt returns milliseconds
    @SerializedName("reg_time")
    private var createdAtRaw: Long = 0

    @SerializedName("trial_available")
    var isTrialAvailable: Boolean = false
        private set

    @SerializedName("trial_amediateka_available")
    var isAmediaTrialAvailable: Boolean = false
        private set

    @SerializedName("trial_pkvs_available")
    var isPkvsTrialAvailable: Boolean = false
        private set

    @SerializedName("trial_channelone_available")
    var isChanneloneTrialAvailable: Boolean = false
        private set

    @SerializedName("card_data")
    var payCard: PayCard? = null
        private set

    /**
     * Gson fills this from the "subs" key; the initializer supplies an empty Subs when the key is
     * absent.
     */
    @SerializedName("subs")
    private val obsavelSubs = Subs()
    /**
     * Setting the name here makes isKino depend only on this slot's active flag.
     */
    val obsavel: Subs
        get() = this.obsavelSubs.apply {
            name = "obsavel"
        }

    @SerializedName("subs_amediateka")
    private val amediatekaSubs: Subs = Subs()
    val amediateka: Subs
        get() = this.amediatekaSubs.apply {
            name = "amediateka"
        }

    @SerializedName("subs_pkvs")
    private val pkvsSubs = Subs()
    val pkvs: Subs
        get() = this.pkvsSubs.apply {
            name = "pkvs"
        }

    @SerializedName("subs_channelone")
    private val channeloneSubs = Subs()
    val channelone: Subs
        get() = this.channeloneSubs.apply {
            name = "channelone"
        }

    /**
     * Starts empty, and Gson may swap in the parsed list.
     */
    @SerializedName("pay_methods")
    val payMethods: MutableList<String> = mutableListOf()

    @SerializedName("paid_items")
    var paidMovies: List<Int>? = null
        private set

    @SerializedName("view_items")
    var viewIds: List<Int>? = null
        private set

    @SerializedName("favorite_items")
    var favoriteMovieIds: List<Int>? = null
        private set

    /**
     * Keys are the ids that viewedMoviesIds exposes.
     */
    @SerializedName("last_views")
    private var viewedMovies: Map<Int, Int>? = null

    var subtitles: Boolean = false
    /**
     * Read from a "social" key by field name, as no alias is given.
     */
    var social: Social? = null
        private set

    var pincode: String = ""

    /**
     * The order is channelone, pkvs, amediateka, obsavel. Each entry goes through its getter, so
     * every name is set.
     */
    val allSubs: List<Subs>
        get() = listOf(this.channelone, this.pkvs, this.amediateka, this.obsavel)
    /**
     * As in Subs, writing drops sub-second milliseconds, so 1999 reads back as 1000.
     */
    var createdAt: Long
        get() = createdAtRaw*1000
        set(createdAtRaw) { this.createdAtRaw = createdAtRaw / 1000 }


    /**
     * Needs last_views to have been parsed, because the !! throws on null; the result is a new
     * list copied from the keys in map order.
     */
    val viewedMoviesIds: List<Int>
        get() = ArrayList(viewedMovies!!.keys)

    override fun toString(): String {
        return "User{" +
                ", subs=" + obsavel +
                ", amediateka=" + amediateka +
                ", trialAvailable=" + isTrialAvailable +
                ", paidMovies=" + paidMovies +
                '}'
    }

    /**
     * Inner, so each card is tied to an enclosing User instance.
     */
    inner class PayCard {
        var number: String? = null
        var type: String? = null
    }
}
