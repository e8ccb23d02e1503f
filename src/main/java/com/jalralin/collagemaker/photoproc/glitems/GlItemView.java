package com.jalralin.collagemaker.photoproc.glitems;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Card of one photo on the multi-fit screen. Its tag is the position of the photo; once the
 * image and background items of that position are set up it draws them (background, then the
 * clipped photo) scaled from the card layout (the background's size, which a border leaves as
 * it is) to the view, before that the loaded bitmap.
 */
public class GlItemView extends ImageView {
    public GlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Object tag = getTag();
        int position = tag instanceof Integer ? (Integer) tag : -1;
        ClippedImageItem image = GlItemsManager.getInstance().getImageItem(position);
        BackgroundItem background = GlItemsManager.getInstance().getStickerItem(position);
        if (image == null || background == null || background.getLayoutWidth() <= 0
                || background.getLayoutHeight() <= 0
                || BatchPhotosManager.getInstance().getBitmapFromMemCache(image.getSourceUri()) == null) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.scale(getWidth() / (float) background.getLayoutWidth(),
                getHeight() / (float) background.getLayoutHeight());
        background.drawOnCanvas(canvas);
        image.drawClipped(canvas);
        canvas.restoreToCount(save);
    }
}
