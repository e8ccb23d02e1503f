/*
 * Binds the batch result screen's views into a BatchResultActivity's fields by resource id and
 * wires four of them (back, home, Instagram, preview) to listeners that all call the activity's
 * onClick. The constructor does every lookup once. unbind reverses it: it nulls every bound field,
 * detaches each listener and drops the target, so a second unbind throws. The four View fields are
 * kept so that unbind can still reach the clickable views after the activity's fields are cleared.
 */
package com.jalralin.collagemaker.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalralin.collagemaker.activity.widget.CircularProgressView;
import com.photocollage.collagemaker.photoeditor.R;

public final class BatchResultBinder<T extends BatchResultActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View homeView;

  private View instagramView;

  private View previewView;

  public BatchResultBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method so the error shows which binding broke.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    // castView checks that the found view has the declared type before assigning it, and the
    // untyped view is kept in backView for unbind.
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new BatchResultBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_home, "field 'mBtnHome' and method 'onClick'");
    target.mBtnHome = finder.castView(view, R.id.btn_home, "field 'mBtnHome'", AppCompatImageView.class);
    homeView = view;
    view.setOnClickListener(new BatchResultHomeClickListener(this, target));
    // Views that have no click handler use findRequiredViewAsType, which does the lookup and the
    // cast in one call and keeps no extra reference.
    target.mSaveText = finder.findRequiredViewAsType(source, R.id.save, "field 'mSaveText'", TextView.class);
    target.mImageThumbnail = finder.findRequiredViewAsType(source, R.id.results_page_thumbnail, "field 'mImageThumbnail'", ImageView.class);
    target.mImagePreviewLayout = finder.findRequiredViewAsType(source, R.id.results_page_preview_layout, "field 'mImagePreviewLayout'", FrameLayout.class);
    target.mShareTo = finder.findRequiredViewAsType(source, R.id.share_to, "field 'mShareTo'", TextView.class);
    target.mTvInstagram = finder.findRequiredViewAsType(source, R.id.tv_instagram, "field 'mTvInstagram'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_instagram, "field 'mBtnInstagram' and method 'onClick'");
    target.mBtnInstagram = finder.castView(view, R.id.btn_instagram, "field 'mBtnInstagram'", ImageView.class);
    instagramView = view;
    view.setOnClickListener(new BatchResultInstagramClickListener(this, target));
    target.mPreviewLayout = finder.findRequiredViewAsType(source, R.id.preview_layout, "field 'mPreviewLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.results_page_preview, "field 'mImagePreview' and method 'onClick'");
    target.mImagePreview = finder.castView(view, R.id.results_page_preview, "field 'mImagePreview'", AppCompatImageView.class);
    previewView = view;
    view.setOnClickListener(new BatchResultPreviewClickListener(this, target));
    target.mSaveHintLayout = finder.findRequiredViewAsType(source, R.id.save_hint_layout, "field 'mSaveHintLayout'", LinearLayout.class);
    target.mSaveProgressBar = finder.findRequiredViewAsType(source, R.id.save_progressbar, "field 'mSaveProgressBar'", CircularProgressView.class);
    target.mSaveCompleteTV = finder.findRequiredViewAsType(source, R.id.results_page_save_complete, "field 'mSaveCompleteTV'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call fails here instead of
    // dereferencing the cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnBack = null;
    target.mBtnHome = null;
    target.mSaveText = null;
    target.mImageThumbnail = null;
    target.mImagePreviewLayout = null;
    target.mShareTo = null;
    target.mTvInstagram = null;
    target.mBtnInstagram = null;
    target.mPreviewLayout = null;
    target.mImagePreview = null;
    target.mSaveHintLayout = null;
    target.mSaveProgressBar = null;
    target.mSaveCompleteTV = null;

    // The listeners are removed through the saved views, so this works even though the activity's
    // own references were nulled above.
    backView.setOnClickListener(null);
    backView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    previewView.setOnClickListener(null);
    previewView = null;

    // Clearing the target last arms the already-cleared check for any later unbind call.
    this.target = null;
  }
}
