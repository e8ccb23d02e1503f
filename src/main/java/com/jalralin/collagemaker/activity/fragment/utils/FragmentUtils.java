package com.jalralin.collagemaker.activity.fragment.utils;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Whether a fragment added by FragmentFactory (tagged with its class name) is present.
 */
public final class FragmentUtils {
    public static boolean isShowing(AppCompatActivity activity, Class<?> cls) {
        return activity != null && isShowing(activity.getSupportFragmentManager(), cls);
    }

    public static boolean isShowing(FragmentManager manager, Class<?> cls) {
        return FragmentFactory.findFragmentByClass(manager, cls) != null;
    }
}
