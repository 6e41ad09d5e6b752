package ru.obsavel.android.dao.model

/**
 * A model that finishes its own set-up after Gson has filled its fields. BaseApiClient.parseJson
 * calls onParsed on the parsed object, or on each element of a parsed top-level list.
 */
interface Deserializable {
    /**
     * Derived fields are filled here, since Gson sets fields directly without setters.
     */
    fun onParsed()
}
