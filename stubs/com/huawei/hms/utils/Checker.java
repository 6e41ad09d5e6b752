// Stand-in for HMS's com.huawei.hms.utils.Checker: argument checks of the HMS SDK.
package com.huawei.hms.utils;

public final class Checker {
    private Checker() {
    }

    public static <T> T assertNonNull(T object) {
        if (object == null) {
            throw new NullPointerException("must not refer to a null object");
        }
        return object;
    }
}
