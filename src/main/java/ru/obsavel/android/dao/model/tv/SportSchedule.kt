/*
 * Groups schedule items under an id that is copied into each item's channelId.
 */
package ru.obsavel.android.dao.model.tv

data class SportSchedule(var id: Int, var schedule: List<ScheduleItem>?) {
    init {
        schedule?.forEach { it.channelId = this.id }
    }
}
