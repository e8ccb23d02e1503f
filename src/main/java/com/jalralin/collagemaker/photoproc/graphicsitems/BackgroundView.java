package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** View behind the item view that paints the collage background (colour, blur, pattern, gradient). */
public class BackgroundView extends View {
    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        GridContainerItem container = ItemManager.getInstance().getContainerItem();
        if (container != null) {
            container.drawBackground(canvas, getWidth(), getHeight());
        }
    }
}
