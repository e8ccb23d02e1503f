package com.jalralin.baseutils.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's entry to the default EventBus.
 */
public final class EventBusManager {
    private static final EventBusManager instance = new EventBusManager();

    public static EventBusManager getInstance() {
        return instance;
    }

    /**
     * Delivers event to its subscribers; sender only names who raised it.
     */
    public void post(Object sender, Object event) {
        EventBus.getDefault().post(event);
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
