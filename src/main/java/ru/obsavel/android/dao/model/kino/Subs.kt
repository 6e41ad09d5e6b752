/*
 * Gson model of one subscription whose derived flags read its name, type, payment method and
 * active state. Times arrive as whole seconds and are exposed as milliseconds through endTime and
 * startTime. Name has no serialized alias, so it is read from a "name" key, and User's getters
 * overwrite it on each access.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName
import java.util.Date

class Subs {

    @SerializedName("active")
    var isActive: Boolean = false
        private set

    @SerializedName("autobill")
    var isAutobill: Boolean = false
        private set

    // Raw values are in seconds; the public accessors return milliseconds
    @SerializedName("cr_time")
    private var startTimeRaw: Long = 0

    @SerializedName("end_time")
    private var endTimeRaw: Long = 0

    val isBundle: Boolean
        get() {
            // A null type yields false rather than failing.
            return this.type?.contains("bundle") == true
        }

    /**
     * A null payMethod counts as external, just like the three listed store methods.
     */
    val isExternalPayment: Boolean
        get() = mutableListOf<String?>(null, "googleplay", "ios", "huawei_iap").contains(payMethod)

    /**
     * This needs both a matching name and an active flag, so an inactive bundle is not kino.
     */
    val isKino: Boolean
        get() = this.name in listOf("obsavel", "amediateka_bundle", "amediateka_bundle_trial_7") && this.isActive

    /**
     * A null type falls through the elvis to false.
     */
    val isTrial: Boolean
        get() = isActive && this.type?.contains("trial") ?: false

    @SerializedName("pay_method")
    var payMethod: String? = null
        private set

    var name: String? = null

    var price = 0

    val isAmediateka: Boolean
        get() = this.name in listOf("amediateka", "Амедиатека")

    var type: String? = null
        private set

    /**
     * Assigning cuts off the sub-second part: setting 1500 stores 1 and reads back 1000.
     */
    var endTime: Long
        get() = this.endTimeRaw * 1000
        set(value) {
            this.endTimeRaw = value / 1000
        }
    var startTime: Long
        get() = this.startTimeRaw * 1000
        set(value) {
            this.startTimeRaw = value / 1000
        }

    val isPkvs: Boolean
        get() = this.name == "pkvs"

    val isChannelone: Boolean
        get() = this.name == "channelone"

    /**
     * An unset end time of 0 is printed as the epoch date.
     */
    override fun toString(): String {
        return "Subs{" +
                "active=" + this.isActive +
                ", endTime=" + Date(this.endTime) +
                '}'
    }
}
