/*
 * Builds one object of the update feature from a module's lazy dependencies, with kind choosing
 * which one. Each call creates a new instance, while the dependencies read through Lazy.value are
 * shared through the module.
 */
package app.update

import download.n3_2

import ru.obsavel.android.App

class ModuleProvider(val module: n3_2, val kind: Int) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> UpdateRepository(
            (this.module.f as Lazy<*>).value as UpdateSettings,
            (this.module.g_2 as Lazy<*>).value as gl.a_2
        )
        1 -> UpdateAnalytics(
            (this.module.d as Lazy<*>).value as UpdateRepository,
            (this.module.h as Lazy<*>).value as UpdateServices,
            (this.module.e as Lazy<*>).value as UpdateLauncher,
            this.module.b as App
        )
        2 -> UpdateLauncher(AppContextProvider(this.module.b as App))
        else -> hl.i_2.c.A(this.module.b as App).b
    }


}
