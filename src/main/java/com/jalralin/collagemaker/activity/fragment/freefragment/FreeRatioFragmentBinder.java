/*
 * Fills a FreeRatioFragment's recycler view, title and title bar fields from the layout.
 * Debouncing listeners route its apply and cancel buttons to onClickBtnApply and onClickBtnCancel.
 * unbind sets the fields to null, detaches both listeners and clears target, after which a further
 * unbind throws.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class FreeRatioFragmentBinder<T extends FreeRatioFragment> implements Unbinder {
  protected T target;

  private View viewBtnApply;

  private View viewBtnCancel;

  public FreeRatioFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRatioRecyclerView = finder.findRequiredViewAsType(source, R.id.ratio_recyclerView, "field 'mRatioRecyclerView'", RecyclerView.class);
    target.mRatioTitle = finder.findRequiredViewAsType(source, R.id.ratio_title, "field 'mRatioTitle'", TextView.class);
    // The field mTitleBar is bound to the adjust_inner_border_layout id. Renaming either the id or
    // the layout element means keeping the two matched.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.adjust_inner_border_layout, "field 'mTitleBar'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.btn_apply, "method 'onClickBtnApply'");
    viewBtnApply = view;
    view.setOnClickListener(new RatioApplyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClickBtnCancel'");
    viewBtnCancel = view;
    view.setOnClickListener(new RatioCancelClickListener(this, target));
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // Blocks a repeated unbind, which would otherwise call setOnClickListener on button fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRatioRecyclerView = null;
    target.mRatioTitle = null;
    target.mTitleBar = null;

    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;

    this.target = null;
  }
}
