/*
 * Same conversion as KinoApiDescError, for the Error shape whose description is plain text.
 */
package ru.obsavel.android.dao.model

import com.google.gson.annotations.SerializedName
import ru.obsavel.android.dao.model.exception.ApiException

data class KinoApiError(
  @SerializedName("error")
  val error: Error? = Error()
){
    /**
     * Requires error and error.code to be non-null, else !! throws; only code and message are
     * passed on.
     */
    fun toApiException(): ApiException {
        return ApiException(error!!.code!!, error.message)
    }
}
