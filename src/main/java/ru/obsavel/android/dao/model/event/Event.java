/*
 * Abstract base with no members that each event class here extends.
 */
package ru.obsavel.android.dao.model.event;

public abstract class Event {
}
