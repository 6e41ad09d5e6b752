/*
 * Immutable data wrapper holding a single Profile value.
 */
package ru.obsavel.android.dao.model.kino

import ru.obsavel.android.dao.model.Profile

data class ProfileUser(val profile: Profile)
