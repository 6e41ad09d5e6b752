/*
 * Wraps an ErrorDesc under the serialized key error and turns it into an ApiException.
 */
package ru.obsavel.android.dao.model

import com.google.gson.annotations.SerializedName
import ru.obsavel.android.dao.model.exception.ApiException

data class KinoApiDescError(
    @SerializedName("error")
    val error: ErrorDesc? = ErrorDesc()
){
    /**
     * Requires error and its code to be non-null, else !! throws; description is dropped.
     */
    fun toApiException(): ApiException {
        return ApiException(error!!.code!!, error.message)
    }
}
