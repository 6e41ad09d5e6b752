/*
 * A People subclass whose role is overridden to the string "director".
 */
package ru.obsavel.android.dao.model.kino

class Director : People() {
    override var role = "director"
}
