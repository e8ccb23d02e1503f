package com.jalralin.collagemaker.advertisement;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

/**
 * The ad (gift) button's animation. Ad networks are not rebuilt, so no ad is shown; only the
 * button's own animated drawable is started and stopped.
 */
public final class AdUtils {

    public static void startAnimation(ImageView adView) {
        if (adView != null && adView.getDrawable() instanceof Animatable) {
            ((Animatable) adView.getDrawable()).start();
        }
    }

    public static void stopAnimation(ImageView adView) {
        if (adView != null && adView.getDrawable() instanceof Animatable) {
            ((Animatable) adView.getDrawable()).stop();
        }
    }
}
