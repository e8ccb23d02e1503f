package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.jalralin.collagemaker.model.media.BackgroundModelManager;
import com.jalralin.collagemaker.model.media.GradientModel;
import com.jalralin.collagemaker.photoproc.adjustdrag.GradientDrawableFactory;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

/**
 * Text drawn with a StaticLayout: font, colour, transparency, shadow, outline, alignment and a
 * background (colour or gradient with its own transparency). The item rectangle is the laid-out
 * text plus padding; it starts centred on the canvas set with setWidth/setHeight.
 */
public class TextItem extends GraphicItem {
    private static final int DEFAULT_BG_COLOR = 0xffffffec;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private StaticLayout layout;
    private boolean layoutDirty = true;
    private boolean placed;
    private String fontName;
    private int textColor = Color.WHITE;
    private int textOpacity;
    private boolean shadowEnabled;
    private boolean strokeEnabled;
    private int bgColor = DEFAULT_BG_COLOR;
    private int bgGradientIndex = -1;
    private int bgOpacity;
    private boolean backgroundSet;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int snapMode;
    private int textStyle;
    private int builtForWidth;

    public static String getDefaultText(Context context) {
        return context.getString(R.string.text_default_hint);
    }

    public void attachContext(Context context) {
        this.context = context;
        textPaint.setTextSize(context.getResources().getDisplayMetrics().density * 28);
    }

    /** The canvas the text is placed on (the collage's display size). */
    @Override
    public void setWidth(int width) {
        viewWidth = width;
        canvasWidth = width;
    }

    @Override
    public void setHeight(int height) {
        viewHeight = height;
        canvasHeight = height;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        layoutDirty = true;
    }

    public void setFont(Typeface typeface) {
        textPaint.setTypeface(typeface);
        layoutDirty = true;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** Transparency of the text, 0 (opaque) to 100. */
    public int getTextOpacity() {
        return textOpacity;
    }

    /** Sets the transparency of the text (the opacity bar of the colour panel), 0..100. */
    public void setBlur(int opacity) {
        textOpacity = opacity;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    /** Turns the text shadow on or off (the shadow switch of the colour panel). */
    public void setFlipX(boolean shadow) {
        shadowEnabled = shadow;
    }

    public boolean isStrokeEnabled() {
        return strokeEnabled;
    }

    /** Turns the text outline on or off (the outline switch of the colour panel). */
    public void setFlipY(boolean stroke) {
        strokeEnabled = stroke;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int color) {
        bgColor = color;
        bgGradientIndex = -1;
        backgroundSet = true;
    }

    /** Index into BackgroundModelManager.getGradients(), -1 for a plain colour. */
    public int getBgGradientIndex() {
        return bgGradientIndex;
    }

    public void setBgGradientIndex(int index) {
        bgGradientIndex = index;
        backgroundSet = true;
    }

    /** Transparency of the background, 0 (opaque) to 100. */
    public int getBgOpacity() {
        return bgOpacity;
    }

    public void setBgOpacity(int opacity) {
        bgOpacity = opacity;
        backgroundSet = true;
    }

    public boolean isBackgroundDefault() {
        return !backgroundSet;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        layoutDirty = true;
    }

    /** 1 keeps the text snapping to the centre lines of the canvas while it is dragged. */
    public void setSnapMode(int mode) {
        snapMode = mode;
    }

    public boolean isSnapEnabled() {
        return snapMode != 0;
    }

    public void setTextStyle(int style) {
        textStyle = style;
    }

    /** The style chosen for new text; 1 is the fixed (non-editable) kind. */
    public int getTextMode() {
        return textStyle;
    }

    /** Applies the look of the text style: 1 outline, 2 shadow. */
    public void applyDefaultStyle() {
        strokeEnabled = textStyle == 1;
        shadowEnabled = textStyle == 2;
        alignment = Layout.Alignment.ALIGN_CENTER;
        layoutDirty = true;
    }

    /** Puts the text into editing (the input box edits it, the frame shows). */
    public void startEdit() {
        setEditing(true);
        layoutDirty = true;
    }

    /** True when the text, its look or the canvas width changed since the layout was built. */
    public boolean needsTextUpdate() {
        return layoutDirty || builtForWidth != layoutWidthBasis();
    }

    private int layoutWidthBasis() {
        return Math.round(viewWidth > 0 ? viewWidth : canvasWidth);
    }

    /** Rebuilds the layout around the current centre. */
    public void updateTextLayout() {
        float cx = mappedPoints[8];
        float cy = mappedPoints[9];
        buildLayout();
        if (placed) {
            transformMatrix.postTranslate(cx - mappedPoints[8], cy - mappedPoints[9]);
            updateMappedPoints();
        }
    }

    public void refresh() {
        updateTextLayout();
    }

    public int getLineCount() {
        buildLayoutIfNeeded();
        return layout == null ? 0 : layout.getLineCount();
    }

    /** Analytics: the text is partly transparent. */
    public boolean hasBlend() {
        return textOpacity != 0;
    }

    /** Analytics: the text has a background. */
    public boolean hasGlow() {
        return backgroundSet;
    }

    public boolean hasStroke() {
        return strokeEnabled;
    }

    /** Analytics: the text casts a shadow. */
    public boolean isAnimated() {
        return shadowEnabled;
    }

    private void buildLayoutIfNeeded() {
        if (layout == null || layoutDirty) {
            buildLayout();
        }
    }

    @SuppressWarnings("deprecation")
    private void buildLayout() {
        builtForWidth = layoutWidthBasis();
        int max = Math.max(1, Math.round(builtForWidth * 0.8f));
        int w = (int) Math.ceil(Math.min(max, StaticLayout.getDesiredWidth(text, textPaint)));
        layout = new StaticLayout(text, textPaint, Math.max(1, w), alignment, 1f, 0f, false);
        int padding = Math.round(textPaint.getTextSize() / 3);
        width = layout.getWidth() + 2 * padding;
        height = layout.getHeight() + 2 * padding;
        layoutDirty = false;
        super.updatePoints();
        if (!placed && canvasWidth > 0) {
            transformMatrix.setTranslate((canvasWidth - width) / 2f, (canvasHeight - height) / 2f);
            updateMappedPoints();
            placed = true;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        buildLayoutIfNeeded();
        if (!visible || layout == null) {
            return;
        }
        canvas.save();
        canvas.concat(transformMatrix);
        if (backgroundSet) {
            int alpha = Math.round(255 * (100 - bgOpacity) / 100f);
            Drawable gradient = gradientDrawable();
            if (gradient != null) {
                gradient.setBounds(0, 0, width, height);
                gradient.setAlpha(alpha);
                gradient.draw(canvas);
            } else {
                bgPaint.setColor(bgColor);
                bgPaint.setAlpha(alpha);
                canvas.drawRect(0, 0, width, height, bgPaint);
            }
        }
        int padding = (width - layout.getWidth()) / 2;
        canvas.translate(padding, (height - layout.getHeight()) / 2f);
        int alpha = Math.round(255 * (100 - textOpacity) / 100f);
        if (strokeEnabled) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(textPaint.getTextSize() / 8);
            textPaint.setColor(textColor == Color.BLACK ? Color.WHITE : Color.BLACK);
            textPaint.setAlpha(alpha);
            layout.draw(canvas);
            textPaint.setStyle(Paint.Style.FILL);
        }
        if (shadowEnabled) {
            textPaint.setShadowLayer(textPaint.getTextSize() / 10, 2, 2, 0x99000000);
        } else {
            textPaint.clearShadowLayer();
        }
        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha);
        layout.draw(canvas);
        canvas.restore();
        if (selected && editing) {
            Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
            frame.setStyle(Paint.Style.STROKE);
            frame.setColor(Color.WHITE);
            frame.setStrokeWidth(2);
            RectF rect = getDisplayRect();
            canvas.drawRect(rect, frame);
        }
    }

    private Drawable gradientDrawable() {
        if (bgGradientIndex < 0) {
            return null;
        }
        List<GradientModel> gradients = BackgroundModelManager.getGradients();
        if (gradients == null || bgGradientIndex >= gradients.size() || gradients.get(bgGradientIndex) == null) {
            return null;
        }
        GradientModel model = gradients.get(bgGradientIndex);
        return GradientDrawableFactory.createGradientDrawable(model.getOrientation(), model.getColors());
    }
}
