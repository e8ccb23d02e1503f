/*
 * Binds the background fragment's views and click handlers from a layout source, then clears them
 * again, as a ButterKnife Unbinder. The constructor looks up each required view through the Finder
 * and assigns it to the target fragment's fields. For the four clickable views it also keeps the
 * View in a private field and attaches a listener that forwards to the fragment. unbind runs once
 * after the constructor: it nulls the fragment's fields, detaches each listener through the kept
 * views and clears target.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class BatchBackgroundFragmentUnbinder<T extends BatchBackgroundFragment> implements Unbinder {
    protected T target;
    private View selectCustomBgImageView;
    private View imageDeleteView;
    private View cancelView;
    private View applyView;

    public BatchBackgroundFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredView fails with an exception if the id is absent from source. The
        // description string appears only in that failure message, naming the field and method the
        // view serves.
        View view = finder.findRequiredView(source, R.id.select_customBgImage, "field 'selectCustomBgImage' and method 'onClick'");
        target.selectCustomBgImage = finder.castView(view, R.id.select_customBgImage, "field 'selectCustomBgImage'", ImageView.class);
        // The raw View is kept so that unbind can still remove its listener after the fragment's
        // field has been nulled.
        this.selectCustomBgImageView = view;
        view.setOnClickListener(new SelectCustomBgClickListener(this, target));

        target.mPreviewImage = finder.findRequiredViewAsType(source, R.id.preview_image, "field 'mPreviewImage'", ImageView.class);
        View view2 = finder.findRequiredView(source, R.id.image_delete, "field 'imageDelete' and method 'onClick'");
        target.imageDelete = finder.castView(view2, R.id.image_delete, "field 'imageDelete'", ImageView.class);
        this.imageDeleteView = view2;
        view2.setOnClickListener(new DeleteImageClickListener(this, target));

        target.blurImage = finder.findRequiredViewAsType(source, R.id.blur_image, "field 'blurImage'", LinearLayout.class);
        target.mBlurLeverSeekBar = finder.findRequiredViewAsType(source, R.id.blur_lever_seekBar, "field 'mBlurLeverSeekBar'", SeekBar.class);
        target.filterSelected = finder.findRequiredViewAsType(source, R.id.filter_selected, "field 'filterSelected'", RelativeLayout.class);
        target.colorBarView = finder.findRequiredViewAsType(source, R.id.color_bar_view, "field 'colorBarView'", RelativeLayout.class);
        target.mColorSelectorRv = finder.findRequiredViewAsType(source, R.id.color_selector_recyclerview, "field 'mColorSelectorRv'", RecyclerView.class);
        target.mTextCustom = finder.findRequiredViewAsType(source, R.id.tv_custom, "field 'mTextCustom'", TextView.class);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);

        // Cancel and apply are bound only for their click handlers and get no fragment field, so
        // these private Views are the only references used to detach them.
        View view3 = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        this.cancelView = view3;
        view3.setOnClickListener(new BatchBackgroundCancelClickListener(this, target));

        View view4 = finder.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
        this.applyView = view4;
        view4.setOnClickListener(new BatchBackgroundApplyClickListener(this, target));
    }

    // Unbinder
    @Override
    public final void unbind() {
        T target = this.target;
        // A null target means unbind already ran; this guard stops a second call from
        // dereferencing View fields that have already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.selectCustomBgImage = null;
        target.mPreviewImage = null;
        target.imageDelete = null;
        target.blurImage = null;
        target.mBlurLeverSeekBar = null;
        target.filterSelected = null;
        target.colorBarView = null;
        target.mColorSelectorRv = null;
        target.mTextCustom = null;
        target.mTitle = null;
        this.selectCustomBgImageView.setOnClickListener(null);
        this.selectCustomBgImageView = null;
        this.imageDeleteView.setOnClickListener(null);
        this.imageDeleteView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.applyView.setOnClickListener(null);
        this.applyView = null;
        this.target = null;
    }
}
