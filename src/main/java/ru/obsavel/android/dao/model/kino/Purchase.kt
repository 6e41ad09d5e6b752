/*
 * Holds a movie's purchase data filled from JSON: an access flag, a base Amount and an optional
 * est Amount. Rent is offered only when the base block has both rent days and a price. The buy
 * price prefers a positive est price, and is 0 when rent is available. inappId and getDemandType
 * make the same choice between est and rent.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName as JsonKey

import java.io.Serializable

import kotlin.math.max

class Purchase : Serializable {

    var access = false
        private set
    /**
     * Always present, unlike est, which stays null when the JSON has no est block.
     */
    private val amount = Amount()
    private var est: Amount? = null

    /**
     * Example: est null, rentDays 3, amount.pay 199 gives 0, since rent is available; est.pay 499
     * gives 499.
     */
    val buyPrice: Int
        get() = if (est != null && est!!.pay > 0) est!!.pay else if (isRentAvailable) 0 else amount.pay

    fun getDemandType(isRent: Boolean) = when {
        isRent -> "tvod"
        // An est block whose pay is 0 falls through to "tvod".
        est != null && est?.pay != 0 -> "est"
        else -> "tvod"
    }

    /**
     * Null when there is no est block.
     */
    val estInappId
        get() = est?.inappId

    /**
     * The est id is used only when rent is unavailable; without one the rent id is used.
     */
    val inappId
        get() = when {
            isRentAvailable -> rentnappId
            estInappId != null -> estInappId
            else -> rentnappId
        }

    val itemFromPrice: Int
        get() = if (isRentAvailable) rentPrice else buyPrice

    val itemPriceWithoutDiscount: Int
        get() = amount.notDiscount

    val isAmediateka: Boolean
        get() = amount.amediateka > 0

    val isBuyAvailable: Boolean
        get() = buyPrice > 0

    /**
     * Example: rentDays 0 with pay 199 is not rent, so that 199 becomes the buy price.
     */
    val isRentAvailable: Boolean
        get() = rentDays > 0 && amount.pay > 0

    /**
     * Also true when rent is unavailable too, since only a zero buyPrice is checked.
     */
    val isRentOnly: Boolean
        get() = !isBuyAvailable

    val isSubsAvailable: Boolean
        get() = amount.subs > 0 || amount.amediateka > 0

    val rentDays: Int
        get() = amount.rentDays

    val rentPrice: Int
        get() = if (isRentAvailable) amount.pay else 0

    val rentnappId
        get() = amount.inappId

    val subsPrice: Int
        get() = max(amount.amediateka, amount.subs)

    val watchHours: Int
        get() = amount.watchHours

    override fun toString(): String {
        return "Purchase{" +
                "access=" + access +
                ", subs=" + subsPrice +
                ", amediateka=" + amount.amediateka +
                ", amount=" + amount.inappId +
                '}'
    }

    inner class Amount {

        /**
         * The key is read exactly as spelled here and must match the JSON.
         */
        @JsonKey("android_innap_id")
        var inappId: String? = null
            private set

        @JsonKey("not_discount")
        var notDiscount: Int = 0

        var pay: Int = 0

        var subs: Int = 0

        @JsonKey("rent_days")
        var rentDays: Int = 0
            private set

        var amediateka: Int = 0

        @JsonKey("watch_hours")
        var watchHours: Int = 0
            private set
    }

}
