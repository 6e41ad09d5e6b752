/*
 * Builds an int table sized to the ErrorType constants, with slot 8 set to 1 and every other slot
 * 0. A NoSuchFieldError on reading CLOSED leaves the table all zero.
 */
package net;

public abstract class ErrorSwitchMap {
    public static final int[] $SwitchMap$errors$ErrorType;

    static {
        int[] map = new int[errors.ErrorType.values().length];
        try {
            io.sentry.hints.j_2 constant = errors.ErrorType.CLOSED;
            map[8] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$errors$ErrorType = map;
    }
}
