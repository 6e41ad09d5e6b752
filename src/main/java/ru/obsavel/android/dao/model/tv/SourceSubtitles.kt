/*
 * Details of one subtitle track, each field defaulting to empty or zero.
 */
package ru.obsavel.android.dao.model.tv

import java.io.Serializable

data class SourceSubtitles(
    val label: String = "",
    val shift: Int = 0,
    val src: String = "",
    val track: String = "",
    val type: String = ""
) : Serializable
