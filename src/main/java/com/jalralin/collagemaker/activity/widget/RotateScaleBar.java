/*
 * Holds one degree value, clamped to ±45, that touch input and onDraw both read. Each move event
 * shifts the value by the finger's horizontal travel divided by the pixels per degree. lastX is
 * saved on every event, so the next move is measured from there, and onDraw lays the ticks out
 * around the value.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalralin.baseutils.utils.ScreenUtils;

/**
 * Degree ruler from -45 to 45 for fine rotation. Dragging moves the ruler under the centre mark
 * and reports each new degree; setCurrentDegree moves it without a report.
 */
public class RotateScaleBar extends View {
    private static final float MAX_DEGREE = 45;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float degree;
    private float lastX;
    private OnScaleChangeListener listener;

    public interface OnScaleChangeListener {
        void onScaleChanged(float degrees);
    }

    public RotateScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(ScreenUtils.dp2px(context, 1));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ScreenUtils.dp2px(context, 12));
    }

    public void setScrollListener(OnScaleChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentDegree(float degree) {
        this.degree = Math.max(-MAX_DEGREE, Math.min(MAX_DEGREE, degree));
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    /** Pixels per degree: 60 degrees fill the width. */
    private float getStep() {
        return getWidth() / 60f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The step check skips moves before layout, when a width of 0 would mean dividing by zero.
        if (event.getAction() == MotionEvent.ACTION_MOVE && getStep() > 0) {
            float old = degree;
            // Dragging right lowers the degree, so the ruler follows the finger; for example, a
            // width of 600 gives a step of 10, and a 25 px move right turns 10 into 7.5.
            setCurrentDegree(degree - (event.getX() - lastX) / getStep());
            // The comparison comes after clamping, so nothing is reported at ±45, where further
            // drags change nothing.
            if (degree != old && listener != null) {
                listener.onScaleChanged(degree);
            }
        }
        // This is set on down as well as move, so a new drag is measured from where the finger
        // lands, not from where the last drag ended.
        lastX = event.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float bottom = getHeight();
        for (int i = (int) -MAX_DEGREE; i <= MAX_DEGREE; i++) {
            float x = centerX + (i - degree) * getStep();
            // Ticks every 5 degrees are twice as tall; i % 5 is also 0 for negatives such as -10.
            canvas.drawLine(x, bottom, x, bottom - bottom * (i % 5 == 0 ? 0.4f : 0.2f), paint);
        }
        canvas.drawLine(centerX, 0, centerX, bottom, paint);
        canvas.drawText(Math.round(degree) + "\u00b0", centerX + paint.getTextSize() * 1.5f, paint.getTextSize(), paint);
    }
}
