/*
 * Fills ImageSelectorActivity's four view fields from the source and sets the activity itself as
 * the click listener on three buttons, whose ids its onClick switches on. The button views are
 * kept in clickViews only so that unbind can remove those listeners; unbind also nulls the fields
 * and the target, and a second call throws.
 */
package com.jalralin.collagemaker.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalralin.baseutils.widget.AnimCircleView;
import com.jalralin.collagemaker.activity.gallery.ui.GalleryMultiSelectGroupView;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Binds ImageSelectorActivity's views and routes its back, folder and OK clicks to its onClick.
 */
public final class ImageSelectorActivityBinding<T extends ImageSelectorActivity> implements Unbinder {
    protected T target;
    /**
     * Only used by unbind, to reach the three buttons again.
     */
    private View[] clickViews;

    public ImageSelectorActivityBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mGalleryView = finder.findRequiredViewAsType(source, R.id.gallery_view, "field 'mGalleryView'", GalleryMultiSelectGroupView.class);
        target.mBtnSelectedFolder = finder.findRequiredViewAsType(source, R.id.photo_folder, "field 'mBtnSelectedFolder'", TextView.class);
        target.mSignMoreLessView = finder.findRequiredViewAsType(source, R.id.sign_more_less_view, "field 'mSignMoreLessView'", AppCompatImageView.class);
        target.mCircleView = finder.findRequiredViewAsType(source, R.id.circle_view, "field 'mCircleView'", AnimCircleView.class);
        // findRequiredView throws if any of the three ids is missing, naming onClick in the
        // message.
        clickViews = new View[]{finder.findRequiredView(source, R.id.btn_back, "method 'onClick'"),
                finder.findRequiredView(source, R.id.btn_choose_folder, "method 'onClick'"),
                finder.findRequiredView(source, R.id.btn_apply, "method 'onClick'")};
        for (View view : clickViews) {
            // The activity gets every click directly, with no debouncing in between.
            view.setOnClickListener(target);
        }
    }

    @Override
    public void unbind() {
        // The null target marks a finished unbind; clickViews is not cleared, so the guard is what
        // stops a second pass.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mGalleryView = null;
        target.mBtnSelectedFolder = null;
        target.mSignMoreLessView = null;
        target.mCircleView = null;
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        target = null;
    }
}
