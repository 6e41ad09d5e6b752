/*
 * Exposes a single age value, boxed as Integer so it may be null.
 */
package ru.obsavel.android.dao.model.kino;

public interface Parentable {
	Integer getAge();
}
