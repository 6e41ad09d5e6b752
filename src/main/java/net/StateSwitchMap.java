package net;

/**
 * Builds an int table sized to the State constants, with slot 3 set to 1 and the rest 0; a
 * NoSuchFieldError on ACTIVE leaves it all zero.
 */
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$net$State;

    static {
        int[] map = new int[State.values().length];
        try {
            ActiveState constant = State.ACTIVE;
            map[3] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$State = map;
    }
}
