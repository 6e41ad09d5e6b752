/*
 * Describes one subscriber method: the reflected Method, its event type, thread mode, priority and
 * sticky flag. Equality compares a text key of declaring class name, method name and event type
 * name, built once under the object's lock, while hashCode uses Method.hashCode.
 */
package app.eventbus;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethod {

    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;
    /** Key built lazily from declaring class, method name and event type; compared in equals. */
    public String methodString;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    public final synchronized void ensureMethodString() {
        if (this.methodString == null) {
            // E.g. method onEvent declared in a.B taking a.E yields a.B#onEvent(a.E, with no
            // closing parenthesis.
            this.methodString = new StringBuilder(64).append(this.method.getDeclaringClass().getName())
                    .append('#')
                    .append(this.method.getName())
                    .append('(')
                    .append(this.eventType.getName())
                    .toString();
        }
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference is equal at once, before any key is built.
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethod) {
            this.ensureMethodString();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod) other;
            otherSubscriberMethod.ensureMethodString();
            return this.methodString.equals(otherSubscriberMethod.methodString);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Method.hashCode depends only on the declaring class name and method name, both part of
        // the key, so objects equal by key always get equal hashes.
        return this.method.hashCode();
    }
}
