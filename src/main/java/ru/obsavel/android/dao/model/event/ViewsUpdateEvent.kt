/*
 * Event that carries a mutable force flag for a views update.
 */
package ru.obsavel.android.dao.model.event

class ViewsUpdateEvent(var force: Boolean) : Event()
