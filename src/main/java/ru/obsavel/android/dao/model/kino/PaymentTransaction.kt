/*
 * Models a payment order returned as JSON and the set of purchase types the app can request. Each
 * Type pairs an optional request hook with an access predicate. The hook adds a default
 * "demand_type" or "type" parameter only when the request lacks that key, so a caller's own value
 * wins. The predicate reports whether a movie detail or user already grants that kind of access.
 * isSubsType separates the subscription-style types from single-item rent and buy.
 */
package ru.obsavel.android.dao.model.kino

import handler.ErrorHandler

import com.google.gson.annotations.SerializedName as JsonKey

import app.log.AppLog

class PaymentTransaction {
    @JsonKey("order_id")
    var id: String? = null

    @JsonKey("access_token")
    var accessToken: String? = null

    /**
     * Gson fills this from the "iframe_url" key, so the Kotlin name differs from the wire name.
     */
    @JsonKey("iframe_url")
    var redirectUrl: String? = null


    /**
     * Constant names are lowercase, so name-based lookups such as valueOf must use these exact
     * spellings.
     */
    enum class Method {
        sms, card, inapp, hms, card_oneclick;
    }

    // requestModify adds the payment's default request parameter unless the request already carries it
    enum class Type(
            val requestModify: ErrorHandler? = null,
            val haveAssess: (MovieDetail?, User?) -> Boolean
    ) {

        /**
         * NO_TYPE leaves requestModify null, so there is no request hook, and it never reports
         * access.
         */
        NO_TYPE(haveAssess = { _, _ -> false }),

        /**
         * Rent and buy ignore the user and read access from the movie detail's purchase; a null
         * detail or purchase gives false.
         */
        one_item_rent({ params ->
            if (!params.request.parameters.contains("demand_type")) {
                AppLog.addDefaultParam(params, "demand_type", "tvod")
            }
        }, { detail, _ -> detail?.purchase?.access == true }),

        /**
         * Same access check as one_item_rent, so both report access whenever purchase.access is
         * true; only the demand_type value differs.
         */
        one_item_buy({ params ->
            if (!params.request.parameters.contains("demand_type")) {
                AppLog.addDefaultParam(params, "demand_type", "est")
            }
        }, { detail, _ -> detail?.purchase?.access == true }),

        obsavel({ params ->
            if (!params.request.parameters.contains("type")) {
                AppLog.addDefaultParam(params, "type", "obsavel")
            }
        }, { _, user -> user?.obsavel?.isActive == true }),

        /**
         * This trial and every later trial variant send the same type value and use the same
         * access check as their paid counterpart, so requests and access cannot tell them apart.
         */
        trial_7({ params ->
            if (!params.request.parameters.contains("type")) {
                AppLog.addDefaultParam(params, "type", "obsavel")
            }
        }, { _, user -> user?.obsavel?.isActive == true }),

        amediateka({ params ->
            if (!params.request.parameters.contains("type")) {
                AppLog.addDefaultParam(params, "type", "amediateka")
            }
        }, { _, user -> user?.amediateka?.isActive == true }),

        amediateka_trial_7({ params ->
            if (!params.request.parameters.contains("type")) {
                AppLog.addDefaultParam(params, "type", "amediateka")
            }
        }, { _, user -> user?.amediateka?.isActive == true }),

        /**
         * Bundle access needs both amediateka and obsavel to be active; the first safe call
         * already proves user is non-null.
         */
        amediateka_bundle({ params ->
            if (!params.request.parameters.contains("type")) {
                AppLog.addDefaultParam(params, "type", "amediateka_bundle")
            }
        }, { _, user -> user?.amediateka?.isActive == true && user.obsavel.isActive }),

        /**
         * Same as amediateka_bundle: user.obsavel is read without a safe call because the && only
         * runs it after user?.amediateka?.isActive proved user non-null.
         */
        amediateka_bundle_trial_7({ params ->
            if (!params.request.parameters.contains("type")) {
                AppLog.addDefaultParam(params, "type", "amediateka_bundle")
            }
        }, { _, user -> user?.amediateka?.isActive == true && user.obsavel.isActive }),

        pkvs({ params ->
            if (!params.request.parameters.contains("type")) {
                AppLog.addDefaultParam(params, "type", "pkvs")
            }
        }, { _, user -> user?.pkvs?.isActive == true }),

        pkvs_trial({ params ->
            if (!params.request.parameters.contains("type")) {
                AppLog.addDefaultParam(params, "type", "pkvs")
            }
        }, { _, user -> user?.pkvs?.isActive == true }),

        channelone({ params ->
            if (!params.request.parameters.contains("type")) {
                AppLog.addDefaultParam(params, "type", "channelone")
            }
        }, { _, user -> user?.channelone?.isActive == true }),

        channelone_trial({ params ->
            if (!params.request.parameters.contains("type")) {
                AppLog.addDefaultParam(params, "type", "channelone")
            }
        }, { _, user -> user?.channelone?.isActive == true });
    }

    companion object {

        /**
         * True for the ten subscription types and false for NO_TYPE, one_item_rent and
         * one_item_buy; a new Type must be added here by hand to count as a subscription.
         */
        fun isSubsType(type: Type) = type == Type.obsavel || type == Type.trial_7
                || type == Type.amediateka || type == Type.amediateka_trial_7
                || type == Type.amediateka_bundle || type == Type.amediateka_bundle_trial_7
                || type == Type.pkvs || type == Type.pkvs_trial
                || type == Type.channelone || type == Type.channelone_trial
    }
}
