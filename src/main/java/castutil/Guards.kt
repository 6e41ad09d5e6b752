package castutil

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status

object Guards {
    /** Throws IllegalStateException with [message] unless [condition] holds. */
    @JvmStatic
    fun ensure(message: String, condition: Boolean) {
        // Throws IllegalStateException. The message string is passed in even when the condition
        // holds.
        check(condition) { message }
    }

    /** The exception a failed call's task fails with. */
    @JvmStatic
    fun toException(status: Status): Exception = ApiException(status)
}
