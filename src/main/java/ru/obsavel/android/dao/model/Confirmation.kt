package ru.obsavel.android.dao.model

import java.io.Serializable

/**
 * The confirmation sent in ConfirmationBody. No code reads or fills its fields yet, so it has none:
 * Gson sends it as an empty object.
 */
class Confirmation : Serializable
