/*
 * Holds a single NewsVideo in its news property.
 */
package ru.obsavel.android.dao.model.tv

data class ObjectNewsResponse(val news: NewsVideo)
