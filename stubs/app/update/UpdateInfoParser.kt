// Stands in for the RuStore AppUpdate SDK's parser of the store's answer (the SDK is not served).
package app.update

class UpdateInfoParser {
    fun readInt(answer: Map<String, Any?>, key: String): Int = (answer[key] as? Number)?.toInt() ?: 0
    fun readLong(answer: Map<String, Any?>, key: String): Long = (answer[key] as? Number)?.toLong() ?: 0L
}
