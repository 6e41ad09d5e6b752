/*
 * Passes its cause to ApiException and adds no state or behaviour.
 */
package ru.obsavel.android.dao.model.exception;

public final class ApiFormatException extends ApiException {
    public ApiFormatException(Throwable cause) {
        super(cause);
    }
}
