/*
 * Draws one stroked arc from shared state: progress sets the sweep, and a repeating ValueAnimator
 * turns startAngle through a full circle each second. setIndeterminate and setSpinning both go
 * through stop() first, so at most one animator runs, and stopping or detaching puts the arc's
 * start back at the top.
 */
package com.jalralin.collagemaker.activity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalralin.baseutils.utils.ScreenUtils;

/**
 * Progress ring: an arc of progress percent (0 to 100), or a quarter arc while indeterminate.
 * Indeterminate progress spins; setSpinning also spins a determinate arc until stop().
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private boolean indeterminate;
    /**
     * Degrees for drawArc, where 0 is three o'clock; -90 puts the arc's start at twelve o'clock.
     */
    private float startAngle = -90;
    private ValueAnimator spinAnimator;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtils.dp2px(context, 3));
        paint.setColor(Color.WHITE);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void resetProgress() {
        setProgress(0);
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        setSpinning(indeterminate);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setSpinning(boolean spinning) {
        // Cancelling any running animator first keeps repeated calls from stacking animators that
        // would fight over startAngle.
        stop();
        if (spinning) {
            spinAnimator = ValueAnimator.ofFloat(0, 360);
            spinAnimator.setDuration(1000);
            spinAnimator.setInterpolator(new LinearInterpolator());
            spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
            spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value 0..360 is shifted by -90, so each turn starts and ends at
                    // twelve o'clock; for example, value 90 gives startAngle 0, which is three
                    // o'clock.
                    startAngle = (Float) animation.getAnimatedValue() - 90;
                    invalidate();
                }
            });
            spinAnimator.start();
        }
    }

    public void stop() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
        startAngle = -90;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // An infinite animator would otherwise keep running and invalidating after the view has
        // left the window.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the ring
        // from being clipped at the padding.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Progress above 100 is capped at a full circle; for example, progress 25 gives 360 * 25 /
        // 100 = 90 degrees.
        float sweep = indeterminate ? 90 : 360 * Math.min(progress, 100) / 100;
        canvas.drawArc(bounds, startAngle, sweep, false, paint);
    }
}
