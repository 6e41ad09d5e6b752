/*
 * Holds a mutable, serializable record of a viewed item whose fields default to null or zero, with
 * an onParsed that does nothing.
 */
package ru.obsavel.android.dao.model.tv

import java.io.Serializable

import ru.obsavel.android.dao.model.Deserializable

class ViewItem : Deserializable, Serializable {
    var name: String? = null
    var id: Int = 0
    var image: String? = null
    var addr: String? = null
    var preview: String? = null
    var event_id: Int = 0
    var last_time: Long = 0
    var number: Int = 0
    var duration: Int = 0
    var season: Int = 0
    var view_time: Int = 0

    override fun onParsed() {

    }
}
