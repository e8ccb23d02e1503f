/*
 * An image view that can paint a white, shadowed caption near its lower-left corner and a 5dp
 * coloured frame around its edges, both over the image. Both paints are set up in the
 * constructors. onDraw paints the image first, then the caption when text is non-null, then the
 * frame when drawBorder is set.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.jalralin.baseutils.utils.ScreenUtils;

public class ImageBorderView extends AppCompatImageView {
    private Paint borderPaint;
    private String text;
    private TextPaint textPaint;
    private boolean drawBorder = false;

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public ImageBorderView(Context context) {
        super(context);
        // Flags 3 combine ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG.
        borderPaint = new Paint(3);
        this.textPaint = new TextPaint(3);
        this.initPaints(context);
    }

    public ImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint(3);
        this.textPaint = new TextPaint(3);
        this.initPaints(context);
    }

    private void initPaints(Context context) {
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(Color.parseColor("#2ACBEA"));
        // The stroke is centred on the rectangle drawn in onDraw, so half of its width falls
        // outside the canvas.
        this.borderPaint.setStrokeWidth(ScreenUtils.dp2px(context, 5.0F));
        // -1 is 0xFFFFFFFF, opaque white.
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize((float) ScreenUtils.dp2px(context, 12));
        // The font is read from the app's assets on every construction.
        this.textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf"));
    }

    public final void setDrawBorder(boolean drawBorder) {
        // invalidate makes the frame appear or vanish on the next draw.
        this.drawBorder = drawBorder;
        this.invalidate();
    }

    private void drawText(Canvas canvas) {
        // The caption starts 6dp in from the left edge.
        float x = (float) ScreenUtils.dp2px(this.getContext(), 6.0F);
        // baseline sits one text-bounds height above the bottom edge
        float textHeight;
        if (this.text != null) {
            Rect bounds = new Rect();
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), bounds);
            textHeight = bounds.height();
        } else {
            textHeight = 0.0F;
        }
        // For a 200 px canvas and text bounds 30 px tall, the baseline lands at y = 170.
        float y = (float) canvas.getHeight() - textHeight;
        // -16777216 is 0xFF000000, so the shadow is opaque black, blurred with a 5 px radius and
        // shifted 1 px down.
        this.textPaint.setShadowLayer(5.0F, 0.0F, 1.0F, -16777216);
        canvas.drawText(this.text, x, y, this.textPaint);
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.text != null) {
            this.drawText(canvas);
        }

        // Drawn last so the frame lies over both the image and the caption.
        if (this.drawBorder) {
            canvas.drawRect(0.0F, 0.0F, (float) canvas.getWidth(), (float) canvas.getHeight(), this.borderPaint);
        }
    }
}
