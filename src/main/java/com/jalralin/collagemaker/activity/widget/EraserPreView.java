/*
 * Stores the size in dp and converts it to pixels on each draw; the stroke straddles the computed
 * radius.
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
 * Shows the eraser: a circle whose diameter is the eraser size in dp.
 */
public class EraserPreView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float previewSize;

    public EraserPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtils.dp2px(context, 2));
    }

    public void setPreviewSize(float size) {
        previewSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the converted size; for example, if dp2px turns 20 into 40 px, the
        // radius is 20 px, and half the stroke lies outside it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, ScreenUtils.dp2px(getContext(), previewSize) / 2f, paint);
    }
}
