/*
 * Attaches the background editor's views to a FreeBackgroundFragment's fields and wires four
 * clickable views to listener objects; unbind undoes both. The constructor looks up every view
 * through ButterKnife's Finder against the given source, so the fragment's fields are filled
 * before any listener can fire. Each clickable view is also kept in a private field, only so that
 * unbind can detach its listener. The target reference marks the binding as live, and unbind
 * clears it last.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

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

public final class FreeBackgroundFragmentBinder<T extends FreeBackgroundFragment> implements Unbinder {
  /**
   * Non-null while bound. unbind treats null as a sign of a second call.
   */
  protected T target;

  /**
   * Held so unbind can remove its listener. The same view also goes into
   * target.selectCustomBgImage.
   */
  private View viewSelectCustomBgImage;

  private View viewImageDelete;

  private View viewBtnCancel;

  private View viewBtnApply;

  public FreeBackgroundFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field and method if the id is absent
    // from the layout. A layout edit that drops this view therefore breaks binding at once.
    view = finder.findRequiredView(source, R.id.select_customBgImage, "field 'selectCustomBgImage' and method 'onClick'");
    target.selectCustomBgImage = finder.castView(view, R.id.select_customBgImage, "field 'selectCustomBgImage'", ImageView.class);
    viewSelectCustomBgImage = view;
    view.setOnClickListener(new SelectBgImageClickListener(this, target));
    target.mPreviewImage = finder.findRequiredViewAsType(source, R.id.preview_image, "field 'mPreviewImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.image_delete, "field 'imageDelete' and method 'onClick'");
    target.imageDelete = finder.castView(view, R.id.image_delete, "field 'imageDelete'", ImageView.class);
    viewImageDelete = view;
    view.setOnClickListener(new DeleteImageClickListener(this, target));
    target.blurImage = finder.findRequiredViewAsType(source, R.id.blur_image, "field 'blurImage'", LinearLayout.class);
    target.mBlurLeverSeekBar = finder.findRequiredViewAsType(source, R.id.blur_lever_seekBar, "field 'mBlurLeverSeekBar'", SeekBar.class);
    target.filterSelected = finder.findRequiredViewAsType(source, R.id.filter_selected, "field 'filterSelected'", RelativeLayout.class);
    target.colorBarView = finder.findRequiredViewAsType(source, R.id.color_bar_view, "field 'colorBarView'", RelativeLayout.class);
    target.mColorSelectorRv = finder.findRequiredViewAsType(source, R.id.color_selector_recyclerview, "field 'mColorSelectorRv'", RecyclerView.class);
    target.mTextCustom = finder.findRequiredViewAsType(source, R.id.tv_custom, "field 'mTextCustom'", TextView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // Cancel and apply are bound for clicks only, with no target field. After binding they are
    // reachable only through these private references.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new BgCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
    viewBtnApply = view;
    view.setOnClickListener(new BgApplyClickListener(this, target));
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on the view fields it
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    viewSelectCustomBgImage.setOnClickListener(null);
    viewSelectCustomBgImage = null;
    viewImageDelete.setOnClickListener(null);
    viewImageDelete = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;

    this.target = null;
  }
}
