package handlers;

/**
 * A handler carried along with a value (androidx.activity.e0_2 holds one); no call is made on it
 * there.
 */
public interface ErrorHandler {
}
