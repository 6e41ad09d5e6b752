// Stands in for Play Core's DoubleCheck (obfuscated na.i_2): a(provider) wraps a provider (na.j_2)
// so that its value is made once and then reused.
package na

class i_2 private constructor(private var provider: j_2?) : j_2 {
    private var value: Any? = UNSET

    @Synchronized
    override fun zza(): Any? {
        if (value === UNSET) {
            value = provider!!.zza()
            provider = null
        }
        return value
    }

    companion object {
        private val UNSET = Any()

        @JvmStatic
        fun a(provider: j_2): j_2 = provider as? i_2 ?: i_2(provider)
    }
}
