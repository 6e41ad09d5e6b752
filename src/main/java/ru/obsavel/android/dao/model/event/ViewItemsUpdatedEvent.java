/*
 * Event subclass with no members, so only its type carries meaning.
 */
package ru.obsavel.android.dao.model.event;

public final class ViewItemsUpdatedEvent extends Event {
}
