/*
 * Groups VAST ads by placement, each list empty unless given.
 */
package ru.obsavel.android.dao.model

data class AdBlocks(
    val preroll: List<VastAd> = emptyList(),
    val midroll: List<VastAd> = emptyList(),
    val pauseroll: List<VastAd> = emptyList()
)
