/*
 * People subclass that only overrides role with the fixed value "cast".
 */
package ru.obsavel.android.dao.model.kino

class Cast : People() {
    override var role = "cast"
}
