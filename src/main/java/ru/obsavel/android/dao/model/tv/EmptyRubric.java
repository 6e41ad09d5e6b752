/*
 * Rubric built from zeros, an empty string, the current time and EmptyLists.EMPTY.
 */
package ru.obsavel.android.dao.model.tv;

import collections.EmptyLists;

import java.util.Date;

public final class EmptyRubric extends Rubric {
	public EmptyRubric() {
		super(0, "", 0, 0, new Date(), EmptyLists.EMPTY);
	}
}
