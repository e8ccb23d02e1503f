/*
 * Rebuilds a GAMessage from a Parcel for Android's Parcelable mechanism. It reads four strings,
 * one byte and one serializable, in a fixed order. That order must match the order in which the
 * message was written, or values land in the wrong fields.
 */
package com.jalralin.collagemaker.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalralin.collagemaker.common.AnalyticsTracker;

final class GAMessageCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        GAMessage gAMessage = new GAMessage();
        gAMessage.category = parcel.readString();
        gAMessage.action = parcel.readString();
        gAMessage.label = parcel.readString();
        gAMessage.screen = parcel.readString();
        // Only a byte equal to 1 gives true; 0 or any other value gives false.
        gAMessage.nonInteraction = parcel.readByte() == 1;
        // The cast throws ClassCastException if the stored object is not an EventCategory.
        gAMessage.messageType = (AnalyticsTracker.EventCategory) parcel.readSerializable();
        return gAMessage;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new GAMessage[i];
    }
}
