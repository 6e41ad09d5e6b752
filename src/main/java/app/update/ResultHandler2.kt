/*
 * Passes an update outcome to a() of the ol.d_2 value, chosen by index. Indices 0 to 5 do nothing,
 * 6 passes a dl.b_2 saying the update is not available, and any other index passes an
 * IllegalStateException about reused update info.
 */
package app.update

class ResultHandler2(val index: Int) : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        when (index) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
            }
            5 -> {
            }
            6 -> (value as ol.d_2).a(dl.b_2("update not available"))
            else -> (value as ol.d_2).a(
                IllegalStateException(
                    "AppUpdateInfo object is already used. " + "Call the method getAppUpdateInfo() again"
                )
            )
        }
    }

    /**
     * Shared instances exist only for the do-nothing indices; indices 6 and above must be
     * constructed.
     */
    companion object {
        val INSTANCE_0 = ResultHandler2(0)

        val INSTANCE_1 = ResultHandler2(1)

        val INSTANCE_2 = ResultHandler2(2)

        val INSTANCE_3 = ResultHandler2(3)

        val INSTANCE_4 = ResultHandler2(4)

        val INSTANCE_5 = ResultHandler2(5)
    }
}
