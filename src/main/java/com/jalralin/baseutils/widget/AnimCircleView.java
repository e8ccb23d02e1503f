/*
 * Draws a white circle whose radius grows from zero to half the view's smaller side while its
 * opacity falls to zero, repeating every 1.2 seconds. startAnimator builds one infinite
 * ValueAnimator on the first call and restarts it on later calls. Each frame stores the animated
 * fraction and invalidates; onDraw turns that fraction into radius and alpha. Detaching from the
 * window cancels the animation.
 */
package com.jalralin.baseutils.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pulsing circle that points the user at a control: once started, a ring grows from the centre
 * and fades out, over and over.
 */
public final class AnimCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public AnimCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void startAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1200L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 100x60 view at fraction 0.5 gets alpha 127 and radius 15.
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * fraction, paint);
    }
}
