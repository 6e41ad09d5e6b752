/*
 * Subtype of ApiException with the same constructors except the no-argument one, so a catch of
 * ApiException also catches it while a narrower catch can single it out.
 */
package ru.obsavel.android.dao.model;

public class ApiIOException extends ApiException {

    public ApiIOException(String detailMessage) {
        super(detailMessage);
    }

    public ApiIOException(int errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }

    public ApiIOException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ApiIOException(Throwable throwable) {
        super(throwable);
    }
}
