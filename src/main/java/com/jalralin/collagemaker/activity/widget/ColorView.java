/*
 * Draws the swatch from two fields and parses the colour string on every draw, so Color.parseColor
 * throws on an unparsable string at draw time, not in setColor.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalralin.baseutils.utils.ScreenUtils;

/**
 * Round colour swatch for a "#rrggbb" colour; a selected swatch has a ring around it.
 */
public class ColorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String color = "#ffffff";
    private boolean colorSelected;

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width is both the ring's width and the gap: the fill circle is shrunk by two
        // widths, so the ring never overlaps it.
        paint.setStrokeWidth(ScreenUtils.dp2px(context, 2));
    }

    public void setColor(String color) {
        this.color = color;
        invalidate();
    }

    public String getColorString() {
        return color;
    }

    public void setColorSelected(boolean colorSelected) {
        this.colorSelected = colorSelected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float ring = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
        // For example, with a 40 px view and a 4 px ring, the fill radius is 20 - 8 = 12 and the
        // ring is centred at 20 - 2 = 18, so it spans 16 to 20.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - 2 * ring, paint);
        if (colorSelected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ring / 2, paint);
        }
    }
}
