/*
 * Binds one subscriber object to one SubscriberMethod. active is volatile, so a change made on one
 * thread is seen by others reading it. Two subscriptions are equal when they hold the same
 * subscriber instance and equal methods.
 */
package app.eventbus;

public final class Subscription {

    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            // The subscriber is compared by identity, so two distinct but equal subscriber objects
            // make different subscriptions.
            return subscriber == otherSubscription.subscriber
                && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Reads methodString directly, so ensureMethodString must already have run on the method,
        // e.g. through equals; otherwise this throws NullPointerException.
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
