/*
 * Serializable base with late-set name and image; each subclass supplies its role.
 */
package ru.obsavel.android.dao.model.kino

import java.io.Serializable

abstract class People : Serializable {

    lateinit var name: String

    lateinit var image: String

    abstract var role: String
}
