/*
 * Runs the ad entry once the ad container has a measured height: it snaps the native ad cover up
 * to 1.2x, fades and slides the ad layout into place, then unregisters itself. The activity's
 * animator listener is attached to the set, so it hears when the 300 ms entry ends.
 */
package com.jalralin.collagemaker.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.photocollage.collagemaker.photoeditor.R;

final class AdLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final AnimationAdActivity activity;

    AdLayoutListener(AnimationAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        View mAdLayout = activity.adContainer.findViewById(R.id.admob_native_cover);
        // Layout passes before the container has a positive height are skipped, and the listener
        // stays registered until a measured pass arrives.
        if (mAdLayout != null && activity.adContainer.getMeasuredHeight() > 0 && activity.adContainer.getMeasuredHeight() > 0) {
            View parent = mAdLayout;
            if (parent != null) {
                // A 50 ms jump to 1.2x about the cover's center, with fillAfter, keeps the cover
                // enlarged while the ad layout slides in.
                ScaleAnimation mAdLayout1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,  1, 0.5f,  1, 0.5f);
                mAdLayout1.setDuration(50L);
                mAdLayout1.setFillAfter(true);
                mAdLayout1.setInterpolator(new AccelerateDecelerateInterpolator());
                parent.startAnimation(mAdLayout1);
            }
            View mAdLayout2 = this.activity.adLayout;
            View mAdContainer = this.activity.adContainer;
            Animator.AnimatorListener mAnimListener = this.activity.animatorListener;
            if(mAdLayout2 != null && mAdContainer != null && mAnimListener != null) {
                // Fade the ad layout in while sliding it down from above the container
                AnimatorSet mAnimatorSet = new AnimatorSet();
                int[] location = new int[2];
                mAdContainer.getLocationInWindow(location);
                // Example: an ad layout 400 px tall in a container whose top is at y=150 in the
                // window gives offsetY -550, so the layout starts fully above the window's top
                // edge and ends at translation 0.
                int offsetY = -(mAdLayout2.getMeasuredHeight() + location[1]);
                AnimatorSet.Builder mAnimBuilder = mAnimatorSet.play(ObjectAnimator.ofFloat(mAdLayout2, "alpha", new float[] {0.0f, 1.0f}));
                mAnimBuilder.with(ObjectAnimator.ofFloat(mAdLayout2, "translationY", new float[]{offsetY, 0.0f}));
                mAnimatorSet.setDuration(300L);
                mAnimatorSet.setInterpolator(new FastOutSlowInInterpolator());
                mAnimatorSet.addListener(mAnimListener);
                mAnimatorSet.start();
            }
            // removeGlobalOnLayoutListener is the pre-API-16 name of the same call; removing the
            // listener here makes the entry play once per registration.
            if (Build.VERSION.SDK_INT < 16) {
                this.activity.adContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.activity.adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            AnimationAdActivity.clearLayoutListener(this.activity);
        }

    }
}
