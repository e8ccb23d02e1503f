package com.jalralin.collagemaker.event;

/**
 * Posted when a background panel closes, so the host screen refreshes its views.
 */
public final class RefreshEvent {
    private final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
