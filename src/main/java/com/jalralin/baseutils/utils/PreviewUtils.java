package com.jalralin.baseutils.utils;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Opens and closes the image preview page with a circular reveal at (centreX, centreY).
 */
public final class PreviewUtils {

    /**
     * Closes the fragment tagged with cls's name, shrinking it towards (centreX, centreY).
     */
    public static void showFragment(AppCompatActivity activity, Class<?> cls, int centreX, int centreY) {
        Fragment fragment = activity == null ? null : activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
        if (fragment != null) {
            AnimUtils.revealOut(activity, fragment, centreX, centreY);
        }
    }

    /**
     * Reveals root from (centreX, centreY), where centreX is half the screen width.
     */
    public static void setPreviewMargin(View root, int centreX, int centreY) {
        int radius = (int) Math.hypot(centreX * 2, root.getResources().getDisplayMetrics().heightPixels);
        AnimUtils.revealIn(root, centreX, centreY, radius);
    }
}
