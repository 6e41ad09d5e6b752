/*
 * Holds a message text and a type string; isInfo and isWarning compare the type with fixed
 * constants. Neither property can be set from outside the class.
 */
package ru.obsavel.android.dao.model.kino

import java.io.Serializable

class Message : Serializable {

    var text: String? = null
        private set
    private var type: String? = null

    val isInfo: Boolean
        get() = INFO == type

    val isWarning: Boolean
        get() = WARNING == type

    companion object {

        private val INFO = "info"
        private val WARNING = "warning"
    }
}
