/*
 * Applies gradient backgrounds and can put the earlier background back. applyGradient looks up a
 * gradient model by id, builds a two-colour drawable from it, stores the id in preferences,
 * installs the drawable as the mask and locks the collage. captureItemState snapshots the
 * background item, and commitItemState writes that snapshot back to the item and to the matching
 * preferences, so capture must run before changes for commit to undo them.
 */
package com.jalralin.collagemaker.imageedit;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.model.media.BackgroundModelManager;
import com.jalralin.collagemaker.model.media.GradientModel;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.mvp.view.ImageGradientView;
import com.jalralin.collagemaker.photoproc.adjustdrag.GradientDrawableFactory;
import com.jalralin.collagemaker.photoproc.graphicsitems.BackgroundItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

public final class ImageGradientPresenter extends BaseImagePresenter<ImageGradientView> {

    private final String tag = "ImageGradientPresenter";

    /**
     * These fields are filled only by captureItemState and keep their 0 and null defaults until
     * then. previousOpacity holds the item's getBackgroundColor value.
     */
    private int previousColor;
    private int previousOpacity;
    private int previousAngle;
    private Uri previousUri;
    private Uri previousMaskUri;
    private Drawable previousDrawable;

    @Override
    public final boolean canProceed() {
        return super.canProceed();
    }

    @Override
    public final String getLogTag() {
        return tag;
    }

    public final void applyGradient(int gradientResId) {
        // Each lookup stops at the first null with a log line, before anything is saved or the
        // collage is changed.
        GradientModel model = BackgroundModelManager.getGradientModel(gradientResId);
        if (model == null) {
            LogUtils.log(tag, "processSelectedDrawable failed: model == null");
            return;
        }
        Drawable drawable = GradientDrawableFactory.createDrawable(model.getStartColor(), model.getEndColor());
        if (drawable == null) {
            LogUtils.log(tag, "processSelectedDrawable failed: drawable == null");
            return;
        }
        // The gradient id is stored before the collage changes. The border width and mask drawable
        // are set before refreshCollage, and the collage is locked only after the refresh.
        AppPreferences.getPreferences(context).edit().putInt("PatternGradientPosition", gradientResId).apply();
        ItemUtils.setBorderWidth(64);
        ItemUtils.setMaskDrawable(drawable);
        ItemUtils.refreshCollage();
        ItemUtils.setCollageLocked(true);
        view.setEditLayoutProgress(2);
    }

    public final void captureItemState() {
        final BackgroundItem backgroundItem = ItemUtils.getBackgroundItemOrNull();
        if (backgroundItem != null) {
            previousColor = backgroundItem.getColor();
            previousOpacity = backgroundItem.getBackgroundColor();
            previousAngle = backgroundItem.getAngle();
            previousUri = backgroundItem.getUri();
            previousMaskUri = backgroundItem.getMaskUri();
            previousDrawable = backgroundItem.getDrawable();
        }
    }

    /**
     * Returns true even when there is no background item and nothing was restored.
     */
    public final boolean commitItemState() {
        final BackgroundItem backgroundItem = ItemUtils.getBackgroundItemOrNull();
        if (backgroundItem != null) {
            backgroundItem.setColor(previousColor, ItemUtils.isMaskEditing());
            backgroundItem.setBackgroundColor(previousOpacity);
            backgroundItem.setAngle(previousAngle);
            backgroundItem.setUri(previousUri);
            backgroundItem.setMaskUri(previousMaskUri);
            backgroundItem.setDrawable(previousDrawable);

            // Preferences mirror the restored values: the colour becomes the background mode,
            // previousOpacity the background colour, the angle the blur level and the uri the
            // pattern uri. The mask uri and drawable are restored on the item only.
            AppPreferences.setBackgroundMode(context, previousColor, ItemUtils.isMaskEditing());
            AppPreferences.setImageBgColor(context, previousOpacity);
            AppPreferences.setImageBgBlurLevel(context, previousAngle);
            AppPreferences.setBgPatternUri(context, previousUri);

            view.setEditLayoutProgress(2);
        }
        return true;
    }
}
