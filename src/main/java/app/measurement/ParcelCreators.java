package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelCreators implements Parcelable.Creator {
    public final int type;

    public ParcelCreators(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                int end = com.bumptech.glide.e_2.U(parcel);
                EventParcel timedOutEvent = null;
                UserAttribute userAttribute = null;
                String name = null;
                String origin = null;
                boolean active = false;
                String triggerEventName = null;
                EventParcel triggeredEvent = null;
                EventParcel expiredEvent = null;
                long creationTimestamp = 0;
                long triggerTimeout = 0;
                long timeToLive = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        case 2:
                            name = com.bumptech.glide.e_2.u(parcel, header);
                            break;
                        case 3:
                            origin = com.bumptech.glide.e_2.u(parcel, header);
                            break;
                        case 4:
                            userAttribute = (UserAttribute)com.bumptech.glide.e_2.t(parcel, header, UserAttribute.CREATOR);
                            break;
                        case 5:
                            creationTimestamp = com.bumptech.glide.e_2.Q(parcel, header);
                            break;
                        case 6:
                            active = com.bumptech.glide.e_2.K(parcel, header);
                            break;
                        case 7:
                            triggerEventName = com.bumptech.glide.e_2.u(parcel, header);
                            break;
                        case 8:
                            timedOutEvent = (EventParcel)com.bumptech.glide.e_2.t(parcel, header, EventParcel.CREATOR);
                            break;
                        case 9:
                            triggerTimeout = com.bumptech.glide.e_2.Q(parcel, header);
                            break;
                        case 10:
                            triggeredEvent = (EventParcel)com.bumptech.glide.e_2.t(parcel, header, EventParcel.CREATOR);
                            break;
                        case 11:
                            timeToLive = com.bumptech.glide.e_2.Q(parcel, header);
                            break;
                        case 12:
                            expiredEvent = (EventParcel)com.bumptech.glide.e_2.t(parcel, header, EventParcel.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.e_2.T(parcel, header);
                            break;
                    }
                }
                com.bumptech.glide.e_2.z(parcel, end);
                return new ConditionalUserProperty(name, origin, userAttribute, creationTimestamp, active, triggerEventName, timedOutEvent, triggerTimeout, triggeredEvent, timeToLive, expiredEvent);
            case 1:
                int paramsEnd = com.bumptech.glide.e_2.U(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < paramsEnd) {
                    int paramsHeader = parcel.readInt();
                    if ((char)paramsHeader != '\u0002') {
                        com.bumptech.glide.e_2.T(parcel, paramsHeader);
                    } else {
                        bundle = com.bumptech.glide.e_2.o(parcel, paramsHeader);
                    }
                }
                com.bumptech.glide.e_2.z(parcel, paramsEnd);
                return new EventParams(bundle);
            case 2:
                int eventEnd = com.bumptech.glide.e_2.U(parcel);
                String eventName = null;
                EventParams eventParams = null;
                String eventOrigin = null;
                long eventTimestamp = 0;
                while (parcel.dataPosition() < eventEnd) {
                    int eventHeader = parcel.readInt();
                    switch ((char)eventHeader) {
                        case 2:
                            eventName = com.bumptech.glide.e_2.u(parcel, eventHeader);
                            break;
                        case 3:
                            eventParams = (EventParams)com.bumptech.glide.e_2.t(parcel, eventHeader, EventParams.CREATOR);
                            break;
                        case 4:
                            eventOrigin = com.bumptech.glide.e_2.u(parcel, eventHeader);
                            break;
                        case 5:
                            eventTimestamp = com.bumptech.glide.e_2.Q(parcel, eventHeader);
                            break;
                        default:
                            com.bumptech.glide.e_2.T(parcel, eventHeader);
                            break;
                    }
                }
                com.bumptech.glide.e_2.z(parcel, eventEnd);
                return new EventParcel(eventName, eventParams, eventOrigin, eventTimestamp);
            case 3:
                int attributeEnd = com.bumptech.glide.e_2.U(parcel);
                int attributeType = 0;
                String attributeName = null;
                Long longValue = null;
                Float floatValue = null;
                String stringValue = null;
                String attributeOrigin = null;
                Double doubleValue = null;
                long attributeTimestamp = 0;
                while (parcel.dataPosition() < attributeEnd) {
                    int attributeHeader = parcel.readInt();
                    switch ((char)attributeHeader) {
                        case 1:
                            attributeType = com.bumptech.glide.e_2.O(parcel, attributeHeader);
                            break;
                        case 2:
                            attributeName = com.bumptech.glide.e_2.u(parcel, attributeHeader);
                            break;
                        case 3:
                            attributeTimestamp = com.bumptech.glide.e_2.Q(parcel, attributeHeader);
                            break;
                        case 4:
                            int longSize = com.bumptech.glide.e_2.R(parcel, attributeHeader);
                            if (longSize != 0) {
                                com.bumptech.glide.e_2.W(parcel, longSize, 8);
                                longValue = parcel.readLong();
                                break;
                            } else {
                                longValue = null;
                                break;
                            }
                        case 5:
                            int floatSize = com.bumptech.glide.e_2.R(parcel, attributeHeader);
                            if (floatSize != 0) {
                                com.bumptech.glide.e_2.W(parcel, floatSize, 4);
                                floatValue = parcel.readFloat();
                                break;
                            } else {
                                floatValue = null;
                                break;
                            }
                        case 6:
                            stringValue = com.bumptech.glide.e_2.u(parcel, attributeHeader);
                            break;
                        case 7:
                            attributeOrigin = com.bumptech.glide.e_2.u(parcel, attributeHeader);
                            break;
                        case 8:
                            int doubleSize = com.bumptech.glide.e_2.R(parcel, attributeHeader);
                            if (doubleSize != 0) {
                                com.bumptech.glide.e_2.W(parcel, doubleSize, 8);
                                doubleValue = parcel.readDouble();
                                break;
                            } else {
                                doubleValue = null;
                                break;
                            }
                        default:
                            com.bumptech.glide.e_2.T(parcel, attributeHeader);
                            break;
                    }
                }
                com.bumptech.glide.e_2.z(parcel, attributeEnd);
                return new UserAttribute(attributeType, attributeName, attributeTimestamp, longValue, floatValue, stringValue, attributeOrigin, doubleValue);
            default:
                int metadataEnd = com.bumptech.glide.e_2.U(parcel);
                boolean field9 = true;
                boolean field10 = false;
                boolean field16 = true;
                int field15 = 0;
                boolean field18 = false;
                String field25 = "";
                String field26 = "";
                String field19 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field8 = null;
                String field12 = null;
                Boolean field21 = null;
                ArrayList field23 = null;
                String field24 = null;
                String field27 = null;
                long field6 = 0;
                long field7 = 0;
                long field13 = 0;
                long field14 = 0;
                long field22 = 0;
                long field11 = -2147483648L;
                while (parcel.dataPosition() < metadataEnd) {
                    int metadataHeader = parcel.readInt();
                    switch ((char)metadataHeader) {
                        case 2:
                            field2 = com.bumptech.glide.e_2.u(parcel, metadataHeader);
                            break;
                        case 3:
                            field3 = com.bumptech.glide.e_2.u(parcel, metadataHeader);
                            break;
                        case 4:
                            field4 = com.bumptech.glide.e_2.u(parcel, metadataHeader);
                            break;
                        case 5:
                            field5 = com.bumptech.glide.e_2.u(parcel, metadataHeader);
                            break;
                        case 6:
                            field6 = com.bumptech.glide.e_2.Q(parcel, metadataHeader);
                            break;
                        case 7:
                            field7 = com.bumptech.glide.e_2.Q(parcel, metadataHeader);
                            break;
                        case 8:
                            field8 = com.bumptech.glide.e_2.u(parcel, metadataHeader);
                            break;
                        case 9:
                            field9 = com.bumptech.glide.e_2.K(parcel, metadataHeader);
                            break;
                        case 10:
                            field10 = com.bumptech.glide.e_2.K(parcel, metadataHeader);
                            break;
                        case 11:
                            field11 = com.bumptech.glide.e_2.Q(parcel, metadataHeader);
                            break;
                        case 12:
                            field12 = com.bumptech.glide.e_2.u(parcel, metadataHeader);
                            break;
                        case 13:
                            field13 = com.bumptech.glide.e_2.Q(parcel, metadataHeader);
                            break;
                        case 14:
                            field14 = com.bumptech.glide.e_2.Q(parcel, metadataHeader);
                            break;
                        case 15:
                            field15 = com.bumptech.glide.e_2.O(parcel, metadataHeader);
                            break;
                        case 16:
                            field16 = com.bumptech.glide.e_2.K(parcel, metadataHeader);
                            break;
                        case 18:
                            field18 = com.bumptech.glide.e_2.K(parcel, metadataHeader);
                            break;
                        case 19:
                            field19 = com.bumptech.glide.e_2.u(parcel, metadataHeader);
                            break;
                        case 21:
                            field21 = com.bumptech.glide.e_2.L(parcel, metadataHeader);
                            break;
                        case 22:
                            field22 = com.bumptech.glide.e_2.Q(parcel, metadataHeader);
                            break;
                        case 23:
                            field23 = com.bumptech.glide.e_2.v(parcel, metadataHeader);
                            break;
                        case 24:
                            field24 = com.bumptech.glide.e_2.u(parcel, metadataHeader);
                            break;
                        case 25:
                            field25 = com.bumptech.glide.e_2.u(parcel, metadataHeader);
                            break;
                        case 26:
                            field26 = com.bumptech.glide.e_2.u(parcel, metadataHeader);
                            break;
                        case 27:
                            field27 = com.bumptech.glide.e_2.u(parcel, metadataHeader);
                            break;
                        default:
                            com.bumptech.glide.e_2.T(parcel, metadataHeader);
                            break;
                    }
                }
                com.bumptech.glide.e_2.z(parcel, metadataEnd);
                return new AppMetadata(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27);
        }
    }

    @Override
    public final Object[] newArray(int x) {
        switch (this.type) {
            case 0:
                return new ConditionalUserProperty[x];
            case 1:
                return new EventParams[x];
            case 2:
                return new EventParcel[x];
            case 3:
                return new UserAttribute[x];
            default:
                return new AppMetadata[x];
        }
    }

    public static void writeEventToParcel(EventParcel eventParcel, Parcel parcel, int flags) {
        int start = com.bumptech.glide.f_2.H(20293, parcel);
        com.bumptech.glide.f_2.B(parcel, 2, eventParcel.name);
        com.bumptech.glide.f_2.A(parcel, 3, eventParcel.params, flags);
        com.bumptech.glide.f_2.B(parcel, 4, eventParcel.origin);
        long timestamp = eventParcel.timestamp;
        com.bumptech.glide.f_2.F(parcel, 5, 8);
        parcel.writeLong(timestamp);
        com.bumptech.glide.f_2.I(start, parcel);
    }

    public static void writeUserAttributeToParcel(UserAttribute userAttribute, Parcel parcel) {
        int start = com.bumptech.glide.f_2.H(20293, parcel);
        int type = userAttribute.type;
        com.bumptech.glide.f_2.F(parcel, 1, 4);
        parcel.writeInt(type);
        com.bumptech.glide.f_2.B(parcel, 2, userAttribute.name);
        long timestamp = userAttribute.timestamp;
        com.bumptech.glide.f_2.F(parcel, 3, 8);
        parcel.writeLong(timestamp);
        Long longValue = userAttribute.longValue;
        if (longValue != null) {
            com.bumptech.glide.f_2.F(parcel, 4, 8);
            parcel.writeLong(longValue);
        }
        com.bumptech.glide.f_2.B(parcel, 6, userAttribute.stringValue);
        com.bumptech.glide.f_2.B(parcel, 7, userAttribute.origin);
        Double doubleValue = userAttribute.doubleValue;
        if (doubleValue != null) {
            com.bumptech.glide.f_2.F(parcel, 8, 8);
            parcel.writeDouble(doubleValue);
        }
        com.bumptech.glide.f_2.I(start, parcel);
    }
}
