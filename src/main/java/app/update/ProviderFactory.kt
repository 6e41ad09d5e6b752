/*
 * Built as INSTANCE (kind 0), it creates UpdateSettings. The public constructor ignores its module
 * and always builds UpdateServices from freshly made parts.
 */
package app.update

import download.n3_2

class ProviderFactory private constructor(private val kind: Int) : Function0<Any> {
    constructor(module: n3_2) : this(1)

    override fun invoke(): Any = when (kind) {
        0 -> UpdateSettings()
        else -> UpdateServices(
            nb.e_2(),
            sd.a_2(),
            da.f_2()
        )
    }

    companion object {
        val INSTANCE = ProviderFactory(0)
    }
}
