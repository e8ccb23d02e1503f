package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * The gradient/mask background of the collage (background mode 64): a drawable filling the
 * canvas, with the colours, angle and image uris it was built from, attached to a photo cell.
 */
public class BackgroundItem extends GraphicItem {
    private final GridContainerItem owner;
    private Drawable drawable;
    private int color;
    private int backgroundColor;
    private int angle;
    private Uri uri;
    private Uri maskUri;
    private GraphicsItem target;
    private boolean applied;

    public BackgroundItem(GridContainerItem owner) {
        this.owner = owner;
        visible = false;
    }

    public int getBackgroundType() {
        return owner.getBackgroundMode();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        visible = drawable != null;
        applyChanges();
    }

    public int getColor() {
        return color;
    }

    /** Colour of the mask; single is true in single-photo mode, where it fills the whole canvas. */
    public void setColor(int color, boolean single) {
        this.color = color;
        if (single) {
            backgroundColor = color;
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getMaskUri() {
        return maskUri;
    }

    public void setMaskUri(Uri maskUri) {
        this.maskUri = maskUri;
    }

    public GraphicsItem getTarget() {
        return target;
    }

    public void setTarget(GraphicsItem target) {
        this.target = target;
    }

    public boolean isApplied() {
        return applied;
    }

    /** Sizes the drawable to the collage; it counts as applied once it has one. */
    public void applyChanges() {
        if (drawable != null) {
            drawable.setBounds(0, 0, Math.round(owner.canvasWidth), Math.round(owner.canvasHeight));
        }
        applied = drawable != null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (visible && drawable != null) {
            drawable.draw(canvas);
        }
    }
}
