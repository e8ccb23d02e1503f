/*
 * Connects the views of an ImageBackgroundFragment's layout to the fragment's fields and click
 * handling. The constructor looks up each required id through the Finder, stores the views in
 * fragment fields, and attaches four debouncing listeners that all call fragment.onClick with the
 * clicked view. The binding keeps its own references to those four clickable views so that unbind
 * can detach their listeners. The ids must already exist in source when it is constructed, and
 * unbind works once; a second call throws.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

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

public final class ImageBackgroundBinding<T extends ImageBackgroundFragment> implements Unbinder {
    protected T target;
    private   View mSelectCustomBgView;
    private   View mImageDeleteView;
    private   View mBtnCancelView;
    private   View mBtnApplyView;

    public ImageBackgroundBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // A view that needs both a field and a click method is found once as a plain View and then
        // cast with castView. findRequiredView throws, naming the quoted field, when the id is
        // absent, and castView throws when the view is not the requested class.
        View view = finder.findRequiredView(source, R.id.select_customBgImage, "field 'selectCustomBgImage' and method 'onClick'");
        target.selectCustomBgImage = finder.castView(view, R.id.select_customBgImage, "field 'selectCustomBgImage'", ImageView.class);
        this.mSelectCustomBgView = view;
        view.setOnClickListener(new SelectCustomBgClickListener(this, target));
        // Field-only views such as the preview image, blur seek bar and color list are found and
        // typed in a single call and get no listener, so the binding keeps no reference to them.
        target.mPreviewImage = finder.findRequiredViewAsType(source, R.id.preview_image, "field 'mPreviewImage'", ImageView.class);
        view = finder.findRequiredView(source, R.id.image_delete, "field 'imageDelete' and method 'onClick'");
        target.imageDelete = finder.castView(view, R.id.image_delete, "field 'imageDelete'", ImageView.class);
        this.mImageDeleteView = view;
        view.setOnClickListener(new ImageDeleteClickListener(this, target));
        target.blurImage = finder.findRequiredViewAsType(source, R.id.blur_image, "field 'blurImage'", LinearLayout.class);
        target.mBlurLeverSeekBar = finder.findRequiredViewAsType(source, R.id.blur_lever_seekBar, "field 'mBlurLeverSeekBar'", SeekBar.class);
        target.filterSelected = finder.findRequiredViewAsType(source, R.id.filter_selected, "field 'filterSelected'", RelativeLayout.class);
        target.colorBarView = finder.findRequiredViewAsType(source, R.id.color_bar_view, "field 'colorBarView'", RelativeLayout.class);
        target.mColorSelectorRv = finder.findRequiredViewAsType(source, R.id.color_selector_recyclerview, "field 'mColorSelectorRv'", RecyclerView.class);
        target.mTextCustom = finder.findRequiredViewAsType(source, R.id.tv_custom, "field 'mTextCustom'", TextView.class);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // btn_cancel and btn_apply are bound only for their clicks and are never stored on the
        // fragment.
        View view2 = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        this.mBtnCancelView = view2;
        view2.setOnClickListener(new CancelBackgroundClickListener(this, target));
        View view3 = finder.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
        this.mBtnApplyView = view3;
        view3.setOnClickListener(new ApplyBackgroundClickListener(this, target));
    }

    @Override
    public final void unbind() {
        T t = this.target;
        // target is nulled at the end of unbind, so this check turns a second unbind into an
        // IllegalStateException.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.selectCustomBgImage = null;
        t.mPreviewImage = null;
        t.imageDelete = null;
        t.blurImage = null;
        t.mBlurLeverSeekBar = null;
        t.filterSelected = null;
        t.colorBarView = null;
        t.mColorSelectorRv = null;
        t.mTextCustom = null;
        t.mTitle = null;
        // Once each listener is detached, the view no longer reaches the binding and fragment that
        // the listener stores.
        this.mSelectCustomBgView.setOnClickListener(null);
        this.mSelectCustomBgView = null;
        this.mImageDeleteView.setOnClickListener(null);
        this.mImageDeleteView = null;
        this.mBtnCancelView.setOnClickListener(null);
        this.mBtnCancelView = null;
        this.mBtnApplyView.setOnClickListener(null);
        this.mBtnApplyView = null;
        this.target = null;
    }
}
