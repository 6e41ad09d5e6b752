/*
 * Named TypeToken subclass, so Gson sees Object as its type.
 */
package app.events.pending;

public final class PendingResponse extends com.google.gson.reflect.TypeToken<Object> {
}
