/*
 * When an animator it listens to finishes, eases the native ad cover from 1.2x back down to 1.0x
 * over 2.5 seconds and then asks the activity to show its close button. Start, cancel and repeat
 * events do nothing.
 */
package com.jalralin.collagemaker.activity;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.photocollage.collagemaker.photoeditor.R;

final class AdAnimatorListener implements android.animation.Animator.AnimatorListener {

    final AnimationAdActivity activity;

    AdAnimatorListener(AnimationAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // If the container is gone or has no cover view, nothing happens and the close button
        // stays hidden.
        if(this.activity.adContainer != null) {
            View mAdLayout = activity.adContainer.findViewById(R.id.admob_native_cover);
            if(mAdLayout != null) {
                View parent = mAdLayout;
                if (parent != null) {
                    // Shrink the cover back to its normal size
                    ScaleAnimation mAdLayout1 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,  1, 0.5f,  1, 0.5f);
                    // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the 0.5 pivots scale about
                    // the cover's center, and fillAfter keeps the final 1.0 scale once the
                    // animation ends.
                    mAdLayout1.setDuration(2500L);
                    mAdLayout1.setFillAfter(true);
                    mAdLayout1.setInterpolator(new AccelerateDecelerateInterpolator());
                    parent.startAnimation(mAdLayout1);
                }
                // The close button is shown as soon as the cover exists, while the 2.5 second
                // shrink is still running.
                AnimationAdActivity.showCloseButton(this.activity);
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
