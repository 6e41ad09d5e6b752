/*
 * People subclass whose role defaults to "screenwriter" and stays mutable.
 */
package ru.obsavel.android.dao.model.kino

class Screenwriter : People() {
    override var role: String = "screenwriter"
}
