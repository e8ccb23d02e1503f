package com.next.finish.event;

import android.app.Activity;

/** Stand-in for an ad SDK (not rebuilt): it starts nothing and shows no ad. */
public class Monitor {
    public static void startSDK(Activity activity) {
    }

    public static void loadAndShow(String placement, Activity activity) {
    }
}
