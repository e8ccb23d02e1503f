/*
 * Drives the background controls of the free-layout editor, forwarding color, pattern, gradient
 * and image choices to the editor only while a view is attached. The constructor takes a snapshot
 * of the background color, drawable, pattern type, pattern position and image path held by the
 * FreeDataManager singleton. applyBackground later pushes that snapshot back to the editor.
 * Gradient choices are also persisted by index to AppPreferences and FreeDataManager.
 */
package com.jalralin.collagemaker.presenter;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.model.media.BackgroundModelManager;
import com.jalralin.collagemaker.model.media.GradientModel;
import com.jalralin.collagemaker.mvp.filterview.FreeBackgroundView;
import com.jalralin.collagemaker.photoproc.adjustdrag.GradientDrawableFactory;
import com.jalralin.collagemaker.photoproc.freeitem.FreeDataManager;

public final class FreeBackgroundPresenter extends FreePresenter {
    /**
     * Holds the pattern position read from FreeDataManager and is passed as the last argument of
     * setBackground.
     */
    private int backgroundAlpha;
    private int backgroundColor;
    private int backgroundType;
    private Drawable backgroundDrawable;
    private String backgroundPath;

    @Override
    public final void setView(Object obj) {
        // Any object that is not a FreeBackgroundView throws ClassCastException here.
        this.view = (FreeBackgroundView) obj;
    }

    public FreeBackgroundPresenter(ImageFreeActivity imageFreeActivity) {
        super(imageFreeActivity);
        FreeDataManager instance = FreeDataManager.getInstance();
        this.backgroundColor = instance.getBgColor();
        this.backgroundDrawable = instance.getBackground();
        this.backgroundType = instance.getPatternType();
        this.backgroundAlpha = instance.getPatternPos();
        this.backgroundPath = instance.getBgPath();
    }

    @Override
    public final String getLogTag() {
        return "FreeBackgroundPresenter";
    }

    @Override
    public final boolean canProceed() {
        return false;
    }

    public final void selectColor(int i) {
        LogUtils.log("TesterLog-Background", "选取背景色");
        if (isViewAttached()) {
            this.editor.setBackgroundColor(i);
        }
    }

    // Maps the selected flag to its background mode index; unknown flags fall back to 2.
    public final void setBlendMode(int i, int i2) {
        // Each accepted flag is a single power of two, e.g. 4 gives 2, 128 gives 5 and 65536 gives
        // 14, while i2 is passed through unchanged.
        int i3;
        if (i == 4) {
            i3 = 2;
        } else if (i == 8) {
            i3 = 3;
        } else if (i == 16) {
            i3 = 4;
        } else if (i == 128) {
            i3 = 5;
        } else if (i == 256) {
            i3 = 6;
        } else if (i == 512) {
            i3 = 7;
        } else if (i == 1024) {
            i3 = 8;
        } else if (i == 2048) {
            i3 = 9;
        } else if (i == 4096) {
            i3 = 10;
        } else if (i == 8192) {
            i3 = 11;
        } else if (i == 16384) {
            i3 = 12;
        } else if (i == 32768) {
            i3 = 13;
        } else if (i != 65536) {
            i3 = 2;
        } else {
            i3 = 14;
        }
        if (isViewAttached()) {
            this.editor.setBackgroundPattern(i3, i2);
        }
    }

    /**
     * Builds a drawable from the orientation and colors of gradient i. A null model or drawable
     * logs and returns before anything is stored. On success the index is saved to preferences and
     * FreeDataManager even without an attached view; only the editor update depends on attachment.
     */
    public final void applyBackgroundModel(int i) {
        GradientModel model = BackgroundModelManager.getGradientModel(i);
        if (model == null) {
            LogUtils.log("FreeBackgroundPresenter", "processSelectedDrawable failed: model == null");
            return;
        }
        Drawable drawable = GradientDrawableFactory.createGradientDrawable(model.getOrientation(), model.getColors());
        if (drawable == null) {
            LogUtils.log("FreeBackgroundPresenter", "processSelectedDrawable failed: drawable == null");
            return;
        }
        AppPreferences.setFreeBgGradientPosition(this.context, i);
        FreeDataManager.getInstance().setSelectedIndex(i);
        if (isViewAttached()) {
            this.editor.setBackgroundDrawable(drawable);
        }
    }

    /** Shows the picked image (a local copy of it) as the background. */
    public final void setBackgroundImage(Uri uri) {
        String path = AppUtils.copyCloudImage(this.context, uri);
        // A null path from the copy leaves the background as it was.
        if (path != null && isViewAttached()) {
            this.editor.setBackgroundImage(path);
        }
    }

    public final void clearBackground() {
        if (isViewAttached()) {
            this.editor.setBackgroundColor(-1);
        }
    }

    /**
     * Restores the background captured by the constructor, first color, drawable and pattern, then
     * the image path, and returns true whether or not a view is attached.
     */
    public final boolean applyBackground() {
        if (isViewAttached()) {
            this.editor.setBackground(this.backgroundColor, this.backgroundDrawable, this.backgroundType, this.backgroundAlpha);
            this.editor.setBackgroundImage(this.backgroundPath);
        }
        return true;
    }
}
