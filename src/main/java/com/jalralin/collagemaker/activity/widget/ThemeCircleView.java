/*
 * Draws a round swatch for either a color or a drawable, rendering it into an offscreen bitmap
 * that is then copied to the view's canvas. setColor selects color mode and setDrawable selects
 * drawable mode. Color −20 is a special case that draws a white disc with the ic_text_none vector
 * icon. When highlighted, a 3 dp ring from the static strokePaint is drawn at the edge. Both
 * paints are shared by every instance, and setDiameter and setHighlighted only take effect on the
 * next draw because they do not invalidate.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.View;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.photocollage.collagemaker.photoeditor.R;

public final class ThemeCircleView extends View {
    private static Paint fillPaint;

    private static Paint strokePaint;

    /**
     * A 1 dp shift used to move the icon down and to size the inner disc and the drawable bounds.
     */
    private int strokeOffset;

    private int color;

    private Drawable iconDrawable;

    private Drawable contentDrawable;

    private boolean attached;

    private int diameter;

    private boolean useColor;

    private Bitmap buffer;

    private Canvas bufferCanvas;
    private boolean highlighted;
    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public ThemeCircleView(Context context) {
        super(context);
        this.color = Color.GRAY;
        this.diameter = ScreenUtils.dp2px(getContext(), 24.0f);
        this.useColor = false;
        this.strokeOffset = ScreenUtils.dp2px(getContext(), 1);
        if (ThemeCircleView.fillPaint == null) {
            ThemeCircleView.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ThemeCircleView.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ThemeCircleView.strokePaint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 3.0f));
            ThemeCircleView.strokePaint.setStyle(Paint.Style.STROKE);
            ThemeCircleView.strokePaint.setColor(Color.parseColor("#487BF9"));
        }
        // onDraw replaces this bitmap whenever its width differs from the measured width, so the
        // size chosen here is kept only if it happens to match.
        try {
            this.buffer = Bitmap.createBitmap(ScreenUtils.dp2px(getContext(), this.diameter),
                    ScreenUtils.dp2px(getContext(), this.diameter), Bitmap.Config.ARGB_4444);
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

    public final void setColor(int color) {
        this.useColor = true;
        this.color = color;
        // The icon is loaded only for −20; a later setColor with another color leaves iconDrawable
        // set but unread, since onDraw uses it only in the −20 branch.
        if (color == -20) {
            this.iconDrawable = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_text_none, null);
        }
        this.invalidate();
    }

    public final void setDrawable(Drawable drawable) {
        this.useColor = false;
        this.contentDrawable = drawable;
        this.invalidate();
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
        if (highlighted != this.highlighted) {
            this.highlighted = highlighted;
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.buffer == null || this.buffer.getWidth() != this.getMeasuredWidth()) {
            if (this.buffer != null) {
                this.buffer.recycle();
                this.buffer = null;
            }

            try {
                this.buffer = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                this.bufferCanvas = new Canvas(this.buffer);
            } catch (Throwable e1) {
            }
        }

        if (this.buffer != null) {
            // Clearing to transparent stops the previous frame's fill, icon or ring from
            // remaining.
            this.buffer.eraseColor(0);
            if (this.useColor) {
                if (this.color == -20) {
                    ThemeCircleView.fillPaint.setColor(Color.WHITE);
                    this.bufferCanvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2, this.diameter / 2, ThemeCircleView.fillPaint);

                    if (this.iconDrawable != null) {
                        int centerX = this.getMeasuredWidth() / 2;
                        int centerY = this.getMeasuredHeight() / 2;
                        int h = this.iconDrawable.getIntrinsicHeight();
                        int w = this.iconDrawable.getIntrinsicWidth();

                        // The icon is centered on the view and then moved down by strokeOffset.
                        this.iconDrawable.setBounds(centerX - w / 2, centerY - h / 2 + this.strokeOffset,
                                centerX + w / 2, centerY + h / 2 + this.strokeOffset);
                        this.iconDrawable.draw(this.bufferCanvas);
                    }

                    if (this.highlighted) {
                        this.bufferCanvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2, (this.diameter - ThemeCircleView.strokePaint.getStrokeWidth()) / 2.0f, ThemeCircleView.strokePaint);
                    }
                } else {
                    ThemeCircleView.fillPaint.setColor(this.color);
                    // A highlighted color swatch shrinks its fill to leave a gap before the ring.
                    // Example with 1 dp = 3 px: diameter 72, stroke 9 and strokeOffset 3 give a
                    // fill radius of (72−36+3)/2 = 19.5 and a ring radius of (72−9)/2 = 31.5, so
                    // the ring covers 27..36.
                    if (this.highlighted) {
                        this.bufferCanvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2, (this.diameter - ThemeCircleView.strokePaint.getStrokeWidth() * 4.0f + this.strokeOffset) / 2.0F, ThemeCircleView.fillPaint);
                        this.bufferCanvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2, (this.diameter - ThemeCircleView.strokePaint.getStrokeWidth()) / 2.0f, ThemeCircleView.strokePaint);
                    } else {
                        this.bufferCanvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2, this.diameter / 2, ThemeCircleView.fillPaint);
                    }
                }
            } else {
                ThemeCircleView.fillPaint.setColor(Color.TRANSPARENT);
                this.bufferCanvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2, this.diameter / 2, ThemeCircleView.fillPaint);
                // Only GradientDrawable contents are drawn; any other drawable, or null, leaves
                // just the transparent disc.
                if (this.contentDrawable != null && this.contentDrawable instanceof GradientDrawable) {
                    int centerX = this.getMeasuredWidth() / 2;
                    int centerY = this.getMeasuredHeight() / 2;
                    int offset = this.highlighted ? (int) ThemeCircleView.strokePaint.getStrokeWidth() : 0;
                    // The bounds form a square as tall as the view, centered horizontally and
                    // inset by twice the stroke width when highlighted. Example: an 80×80 view
                    // gives (18, 18, 62, 62) when highlighted with stroke 9, and (0, 0, 80, 77)
                    // when not highlighted with strokeOffset 3.
                    this.contentDrawable.setBounds(centerX - centerY + offset * 2, offset * 2, centerX + centerY - offset * 2, centerY * 2 - offset * 2 - (this.highlighted ? 0 : this.strokeOffset));
                    ((GradientDrawable) this.contentDrawable).setShape(1);
                    this.contentDrawable.draw(this.bufferCanvas);

                    if (this.highlighted) {
                        this.bufferCanvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2, (this.diameter - ThemeCircleView.strokePaint.getStrokeWidth()) / 2.0F, ThemeCircleView.strokePaint);
                    }
                }
            }
            canvas.drawBitmap(this.buffer, 0.0F, 0.0F, null);
        }
    }
}
