/*
 * Contract for cards that expose an int id and a string view id.
 */
package ru.obsavel.android.dao.model.tv;

public interface DeletableCard {
	int getId();
	 String getViewId();
}
