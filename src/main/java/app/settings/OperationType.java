/*
 * Int-backed value type with five shared constants for 0 to 4. equals and hashCode depend only on
 * value, so new OperationType(2) equals TWO.
 */
package app.settings;

import java.util.Arrays;

public final class OperationType {

    public static final OperationType ZERO = new OperationType(0);

    public static final OperationType ONE = new OperationType(1);

    public static final OperationType TWO = new OperationType(2);

    public static final OperationType THREE = new OperationType(3);

    public static final OperationType FOUR = new OperationType(4);
    public final int value;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || OperationType.class != obj.getClass() || this.value != ((OperationType) obj).value) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of the one-element array is 31 + value, giving 33 for TWO, for example.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.value)});
    }

    public OperationType(int value) {
        this.value = value;
    }
}
