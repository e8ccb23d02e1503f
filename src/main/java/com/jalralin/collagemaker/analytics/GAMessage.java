/*
 * Holds one analytics hit (category, action, label, screen, a non-interaction flag and an event
 * category) and flattens it into a Parcel so it can be passed between Android components.
 */
package com.jalralin.collagemaker.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalralin.collagemaker.common.AnalyticsTracker;

/**
 * One analytics hit, parcelled in the field order GAMessageCreator reads.
 */
public final class GAMessage implements Parcelable {
    public static final Parcelable.Creator CREATOR = new GAMessageCreator();
    String category;
    String action;
    String label;
    String screen;
    boolean nonInteraction;
    AnalyticsTracker.EventCategory messageType;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(category);
        parcel.writeString(action);
        parcel.writeString(label);
        parcel.writeString(screen);
        // The flag is written as a byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (nonInteraction ? 1 : 0));
        // The event category enum is written as a Serializable, not by name or ordinal.
        parcel.writeSerializable(messageType);
    }
}
