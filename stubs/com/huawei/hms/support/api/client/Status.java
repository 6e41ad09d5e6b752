// Stand-in for HMS's com.huawei.hms.support.api.client.Status: the status code an HMS call ended with.
package com.huawei.hms.support.api.client;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
