/*
 * A BaseFuture with no added behaviour; BaseFuture completes one instance when it loads.
 */
package future;

public final class ImmediateFuture extends BaseFuture {
}
