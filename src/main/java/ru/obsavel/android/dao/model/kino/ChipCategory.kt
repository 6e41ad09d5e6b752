/*
 * Chip category with a name, a content group, an Int icon and a promo carousel flag that defaults
 * to true.
 */
package ru.obsavel.android.dao.model.kino

data class ChipCategory(
    val name: String,
    val contentgroup: String,
    val icon: Int,
    val needPromoCarousel: Boolean = true
)
