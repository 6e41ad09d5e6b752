/*
 * Passes its cause to ApiException and adds no state or behaviour.
 */
package ru.obsavel.android.dao.model.exception;

public final class ApiIOException extends ApiException {
    public ApiIOException(Throwable cause) {
        super(cause);
    }
}
