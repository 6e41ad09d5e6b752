/*
 * Holds one conditional user property: a UserAttribute value, its name and origin, a trigger event
 * name with timeout, a time-to-live, and three EventParcel objects. It is written to and read from
 * an Android Parcel. writeToParcel writes each field under ids 2 to 12. CREATOR hands reading to
 * ParcelCreators type 0, which reads those same ids back into the eleven-argument constructor, so
 * any id change must be made on both sides.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ConditionalUserProperty extends AbstractSafeParcelable {

    /**
     * Type 0 selects the ConditionalUserProperty branch of both createFromParcel and newArray.
     */
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new ParcelCreators(0);
    public String name;
    public String origin;
    public UserAttribute value;
    public long creationTimestamp;
    public boolean active;

    /**
     * The event name of the trigger which triggers the conditional user property.
     */
    public String triggerEventName;
    /**
     * timedOutEvent, timeToLive and expiredEvent are final and can be set only through a
     * constructor, while the other fields stay open to change after construction.
     */
    public final EventParcel timedOutEvent;

    /**
     * The timeout of the trigger.
     */
    public long triggerTimeout;
    public EventParcel triggeredEvent;

    /**
     * The time-to-live
     */
    public final long timeToLive;
    public final EventParcel expiredEvent;

    /**
     * Copies field by field after a null check on the source; the UserAttribute and EventParcel
     * references are shared with the source rather than duplicated, so changing those objects
     * affects both.
     */
    public ConditionalUserProperty(ConditionalUserProperty conditionalUserProperty) {
        Preconditions.checkNotNull(conditionalUserProperty);
        this.name = conditionalUserProperty.name;
        this.origin = conditionalUserProperty.origin;
        this.value = conditionalUserProperty.value;
        this.creationTimestamp = conditionalUserProperty.creationTimestamp;
        this.active = conditionalUserProperty.active;
        this.triggerEventName = conditionalUserProperty.triggerEventName;
        this.timedOutEvent = conditionalUserProperty.timedOutEvent;
        this.triggerTimeout = conditionalUserProperty.triggerTimeout;
        this.triggeredEvent = conditionalUserProperty.triggeredEvent;
        this.timeToLive = conditionalUserProperty.timeToLive;
        this.expiredEvent = conditionalUserProperty.expiredEvent;
    }

    public ConditionalUserProperty(String name, String origin, UserAttribute value, long creationTimestamp, boolean active, String triggerEventName,
                            EventParcel timedOutEvent, long triggerTimeout, EventParcel triggeredEvent, long timeToLive,
                            EventParcel expiredEvent) {
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = com.bumptech.glide.f_2.H(20293, dest);
        com.bumptech.glide.f_2.B(dest, 2, this.name);
        com.bumptech.glide.f_2.B(dest, 3, this.origin);
        com.bumptech.glide.f_2.A(dest, 4, this.value, flags);
        // Each primitive is written raw after a call given its field id and the byte width that
        // follows, 8 for a long and 4 for the int that carries the boolean.
        long creationTimestamp = this.creationTimestamp;
        com.bumptech.glide.f_2.F(dest, 5, 8);
        dest.writeLong(creationTimestamp);
        boolean active = this.active;
        com.bumptech.glide.f_2.F(dest, 6, 4);
        // true is stored as 1 and false as 0.
        dest.writeInt(active ? 1 : 0);
        com.bumptech.glide.f_2.B(dest, 7, this.triggerEventName);
        com.bumptech.glide.f_2.A(dest, 8, this.timedOutEvent, flags);
        long triggerTimeout = this.triggerTimeout;
        com.bumptech.glide.f_2.F(dest, 9, 8);
        dest.writeLong(triggerTimeout);
        com.bumptech.glide.f_2.A(dest, 10, this.triggeredEvent, flags);
        long timeToLive = this.timeToLive;
        com.bumptech.glide.f_2.F(dest, 11, 8);
        dest.writeLong(timeToLive);
        com.bumptech.glide.f_2.A(dest, 12, this.expiredEvent, flags);
        com.bumptech.glide.f_2.I(start, dest);
    }
}
