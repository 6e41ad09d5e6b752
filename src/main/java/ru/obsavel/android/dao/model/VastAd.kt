/*
 * Wraps one non-null string, stored under the property name vast.
 */
package ru.obsavel.android.dao.model

data class VastAd (
        val vast: String
)
