/*
 * Draws a filled circle of a settable diameter and color centered in the view, rendering it into a
 * private offscreen bitmap that is then copied onto the view's canvas. A fill color of -1 adds a
 * red diagonal slash and an outline; any other color gets a white outline only while highlighted.
 * setDiameter and setHighlighted store their value without calling invalidate, so a change appears
 * only on the next draw.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class CheckCircleView
        extends View {
    private static Paint fillPaint;
    private static Paint slashPaint;
    private static Paint strokePaint;
    private boolean attached;
    private int diameter;
    private int fillColor = -7829368;
    private Bitmap buffer;
    private Canvas bufferCanvas;
    private boolean selected;

    public CheckCircleView(Context context) {
        super(context);
        this.diameter = 0;
        // The paints are static, so the first instance creates them and every later instance
        // shares them; onDraw sets their colors before each use, and a stroke width of 0 draws
        // hairline strokes.
        if (fillPaint == null) {
            fillPaint = new Paint(1);
            strokePaint = new Paint(1);
            strokePaint.setStrokeWidth(0);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#484848"));

            slashPaint = new Paint(1);
            slashPaint.setColor(Color.RED);
            slashPaint.setStrokeWidth(0);
            slashPaint.setStyle(Paint.Style.STROKE);
        }
        try {
            // Bitmap.createBitmap rejects a zero width or height, so buffer is normally left null
            // here and onDraw builds one at the measured size.
            this.buffer = Bitmap.createBitmap(0, 0, Bitmap.Config.ARGB_4444);
            this.bufferCanvas = new Canvas(this.buffer);
        } catch (Throwable e) {
            // the buffer is created again in onDraw
        }
    }

    public final void setDiameter(int diameter) {
        if (this.diameter != diameter) {
            this.diameter = diameter;
        }
    }

    public final void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    public final void setHighlighted(boolean highlighted) {
        if (highlighted != this.selected) {
            this.selected = highlighted;
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The buffer is rebuilt only when it is missing or its width no longer matches the
        // measured width.
        if ((this.buffer == null) || (this.buffer.getWidth() != getMeasuredWidth())) {
            if (this.buffer != null) {
                this.buffer.recycle();
                this.buffer = null;
            }
            try {
                this.buffer = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                this.bufferCanvas = new Canvas(this.buffer);
            } catch (Throwable e1) {
            }
        }
        fillPaint.setColor(this.fillColor);
        if (this.buffer != null) {
            // Clearing to transparent first stops the previous frame's circle, slash or outline
            // from showing through.
            this.buffer.eraseColor(0);
            this.bufferCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, this.diameter / 2, fillPaint);
            if (this.fillColor == -1) {
                float width = getMeasuredWidth() / 2;
                float height = getMeasuredHeight() / 2;
                // Each half of the slash is the radius minus 5 px times sin 45°. With diameter 40
                // that is 15 × 0.707 ≈ 10.6, so the line runs from (cx−10.6, cy−10.6) to (cx+10.6,
                // cy+10.6), inside the circle.
                float offset = (float) ((this.diameter / 2 - 5) * Math.sin(Math.toRadians(45.0)));
                this.bufferCanvas.drawLine(width - offset, height - offset, width + offset, height + offset, slashPaint);
                strokePaint.setColor(Color.parseColor("#C8C8C8"));
                // Subtracting the stroke width keeps the outline within the fill's edge; with
                // width 0 the radius is just diameter/2.
                this.bufferCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, (this.diameter - strokePaint.getStrokeWidth()) / 2.0F, strokePaint);
            } else if (this.selected) {
                strokePaint.setColor(Color.parseColor("#FFFFFF"));
                this.bufferCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, (this.diameter - strokePaint.getStrokeWidth()) / 2.0F, strokePaint);
            }
            canvas.drawBitmap(this.buffer, 0.0F, 0.0F, null);
        }
    }
}
