package app.serial;

/**
 * Makes a new, empty instance of one type when a reader needs somewhere to put what it reads.
 */
public interface OnHeaderCreateListener {
    /**
     * Returns Object, so the caller casts the result to the type it expects.
     */
    Object create();
}
