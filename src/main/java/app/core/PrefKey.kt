/*
 * Wraps a preference name; equality, hash and text all follow that string alone.
 */
package app.core

class PrefKey(val key: String) {
    override fun equals(other: Any?): Boolean {
        return other is PrefKey && this.key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return key
    }
}
