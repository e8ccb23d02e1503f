package com.jalralin.collagemaker.look;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Circular reveals run on the render thread, which native graphics here lack, so they never end:
 * this stand-in times them on the main looper instead, so the panels' closing listeners run.
 */
@Implements(ViewAnimationUtils.class)
public class RevealStandIn {
    @Implementation
    protected static Animator createCircularReveal(View view, int x, int y, float startRadius, float endRadius) {
        return ValueAnimator.ofFloat(startRadius, endRadius);
    }
}
