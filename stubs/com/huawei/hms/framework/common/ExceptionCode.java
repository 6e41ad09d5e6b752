// Stand-in for Huawei HMS com.huawei.hms.framework.common.ExceptionCode (HMS is not served):
// sorts a network exception into a code for the request report.
package com.huawei.hms.framework.common;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import javax.net.ssl.SSLException;

public final class ExceptionCode {
    public static final int UNKNOWN = 0;
    public static final int TIMEOUT = 1;
    public static final int UNKNOWN_HOST = 2;
    public static final int CONNECT_FAILED = 3;
    public static final int SSL_FAILED = 4;
    public static final int IO_FAILED = 5;

    private ExceptionCode() {
    }

    public static int getErrorCodeFromException(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        if (e instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }
        if (e instanceof ConnectException) {
            return CONNECT_FAILED;
        }
        if (e instanceof SSLException) {
            return SSL_FAILED;
        }
        if (e instanceof java.io.IOException) {
            return IO_FAILED;
        }
        return UNKNOWN;
    }
}
