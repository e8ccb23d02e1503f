package com.jalralin.collagemaker.event;

import android.os.Bundle;

/**
 * A menu action posted on the event bus: the id names the panel to open (1 ratio, 2 layout, 3
 * filter, 4 background, 5 sticker, 6 text, 7 doodle, 10 add photo...), and the value is an
 * argument for it, e.g. the text panel's edit mode.
 */
public final class ItemEvent {
    private final int eventId;
    private int value = -1;

    public ItemEvent(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /** The value as the text panel's "EXTRA_KEY_EDIT_TEXT_MODE" argument; null when unset. */
    public Bundle getBundle() {
        if (value < 0) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_KEY_EDIT_TEXT_MODE", value);
        return bundle;
    }
}
