/*
 * Checked exception for API failures that can carry a numeric error code, with named constants for
 * the codes: standard HTTP statuses and app-level codes in the 1200 and 1400 ranges.
 */
package ru.obsavel.android.dao.model;

public class ApiException extends Exception {
    /**
     * Stays 0 unless the (int, String) constructor is used, so getErrorCode returns 0 for every
     * other constructor.
     */
    private int errorCode;

    // http codes;
    public static final int FORBIDDEN_CODE = 403;
    public static final int INTERNAL_ERROR_CODE = 500;
    public static final int UNAUTHORIZED_CODE = 401;
    public static final int NOT_FOUND_API_CODE = 404;
    public static final int METHOD_NOT_ALLOWED_CODE = 405;
    public static final int INVALID_PARAM_CODE = 400;

    // kino codes
    public static final int OBJECT_NOT_FOUND_ERROR_CODE = 1404;
    public static final int PAYMENT_ALREADY_INITED = 1206;
    public static final int ALREADY_PAYED_SERIAL = 1220;
    public static final int ALREADY_PAYED_EPISODE = 1221;
    public static final int AUTH_CODE_ALREADY_SENT = 1405;

    public ApiException() {
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * The only constructor that records a code; the message goes to the superclass as usual.
     */
    public ApiException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public ApiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public int getErrorCode() {
        return errorCode;
    }

}
