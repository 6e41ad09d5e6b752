// Stand-in for Huawei HMS com.huawei.hms.framework.common.StringUtils (HMS is not served).
package com.huawei.hms.framework.common;

public final class StringUtils {
    private StringUtils() {
    }

    /** Hides every second character of a message that may hold URLs or ids: "abcd" gives "a*c*". */
    public static String anonymizeMessage(String message) {
        if (message == null || message.isEmpty()) {
            return message;
        }
        char[] chars = message.toCharArray();
        for (int i = 1; i < chars.length; i += 2) {
            chars[i] = '*';
        }
        return new String(chars);
    }
}
