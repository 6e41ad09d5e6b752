package ru.obsavel.android.dao;

/**
 * A source of the legacy serial screen's data (SerialActivity keeps one in its repository field).
 */
public interface DataSource {
}
