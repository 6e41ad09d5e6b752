/*
 * Creates a new review dependency on each call. The arity constructor selects a ReviewEventMapper,
 * and the ReviewDependencies constructor selects an SdkInfoRepository built from fresh suppliers.
 */
package review

import a2.ReviewDependencies
import kotlin.jvm.internal.Lambda
import p4.DeviceInfoSupplier
import p4.PreferenceHolder
import p8.SdkInfoSupplier

class ServiceFactory : Lambda<Any>, () -> Any {

    val mode: Int

    constructor(arity: Int) : super(arity) {
        mode = 0
    }

    constructor(dependencies: ReviewDependencies) : super(0) {
        mode = 1
    }

    override fun invoke(): Any {
        when (mode) {
            0 -> return ReviewEventMapper()
            else -> return SdkInfoRepository(SdkInfoSupplier(4), DeviceInfoSupplier(4), PreferenceHolder())
        }
    }

    companion object {
        /**
         * INSTANCE is a shared factory, but each invoke on it still returns a new
         * ReviewEventMapper.
         */
        @JvmField
        val INSTANCE = ServiceFactory(0)
    }
}
