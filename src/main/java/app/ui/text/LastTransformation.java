/*
 * Stateless singleton variant whose equality goes by type: any instance equals any other, hashes
 * to one fixed constant and prints as Last.
 */
package app.ui.text;

public final class LastTransformation extends com.bumptech.glide.c_2 {
    public static final LastTransformation INSTANCE = new LastTransformation();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LastTransformation)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant hash, consistent with the type-only equals.
        return 967869129;
    }

    @Override
    public final String toString() {
        return "Last";
    }
}
