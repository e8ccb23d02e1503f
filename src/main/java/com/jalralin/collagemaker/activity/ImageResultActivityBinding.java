/*
 * Finds the result page's required views through the Finder, assigns them to the target's fields
 * and sets click listeners on back, home and preview. The home and preview listeners are debounced
 * and pass the clicked view to the activity's onClick. The three clickable views are kept only so
 * that unbind can detach them; unbind then nulls every field and the target, after which another
 * unbind throws.
 */
package com.jalralin.collagemaker.activity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalralin.collagemaker.activity.widget.CircularProgressView;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Binds the views of ImageResultActivity's activity_result layout and routes the back, home and
 * preview clicks to the target's onClick.
 */
public final class ImageResultActivityBinding<T extends ImageResultActivity> implements Unbinder {
  /**
   * Activity receiving the views. It becomes null in unbind, and that null is what the check at
   * the top of unbind tests.
   */
  protected T target;

  private View backView;

  private View homeView;

  private View previewView;

  /**
   * Every lookup throws with its description string if the id is missing, so an incomplete layout
   * fails during construction.
   */
  public ImageResultActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Found as a View and then cast, so that the same object is both the field value and the
    // listener holder kept in backView.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new ImageResultClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_home, "field 'mBtnHome' and method 'onClick'");
    target.mBtnHome = finder.castView(view, R.id.btn_home, "field 'mBtnHome'", AppCompatImageView.class);
    homeView = view;
    // Debounced: the listener forwards the view to the activity's onClick, which decides the
    // action from that view.
    view.setOnClickListener(new ImageResultHomeClickListener(this, target));
    // These views are only assigned to fields; none gets a listener.
    target.mShareRecyclerView = finder.findRequiredViewAsType(source, R.id.layout_share_list, "field 'mShareRecyclerView'", RecyclerView.class);
    target.mImagePreview = finder.findRequiredViewAsType(source, R.id.image_view_preview, "field 'mImagePreview'", AppCompatImageView.class);
    target.mImagePreviewLayout = finder.findRequiredViewAsType(source, R.id.results_page_imagePreview, "field 'mImagePreviewLayout'", FrameLayout.class);
    target.mPreViewProgressbar = finder.findRequiredViewAsType(source, R.id.results_page_preview_progress, "field 'mPreViewProgressbar'", ProgressBar.class);
    target.mPreviewLayout = finder.findRequiredViewAsType(source, R.id.results_preview_layout, "field 'mPreviewLayout'", LinearLayout.class);
    target.mImageThumbnail = finder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'mImageThumbnail'", ImageView.class);
    target.mSaveText = finder.findRequiredViewAsType(source, R.id.image_save_hint_text, "field 'mSaveText'", TextView.class);
    target.mSaveProgressBar = finder.findRequiredViewAsType(source, R.id.image_save_hint_progress, "field 'mSaveProgressBar'", CircularProgressView.class);
    target.mSaveCompleteTV = finder.findRequiredViewAsType(source, R.id.image_save_complete, "field 'mSaveCompleteTV'", TextView.class);
    target.mSaveHintLayout = finder.findRequiredViewAsType(source, R.id.image_save_hint_layout, "field 'mSaveHintLayout'", LinearLayout.class);
    // This view has a listener but no target field, so previewView is its only reference here.
    view = finder.findRequiredView(source, R.id.results_page_preview, "method 'onClick'");
    previewView = view;
    view.setOnClickListener(new ImageResultPreviewClickListener(this, target));
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A repeated unbind throws here rather than failing on the already-null backView further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnBack = null;
    target.mBtnHome = null;
    target.mShareRecyclerView = null;
    target.mImagePreview = null;
    target.mImagePreviewLayout = null;
    target.mPreViewProgressbar = null;
    target.mPreviewLayout = null;
    target.mImageThumbnail = null;
    target.mSaveText = null;
    target.mSaveProgressBar = null;
    target.mSaveCompleteTV = null;
    target.mSaveHintLayout = null;

    // The listeners reference this binding and the activity, so removing them cuts the views' link
    // to both.
    backView.setOnClickListener(null);
    backView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    previewView.setOnClickListener(null);
    previewView = null;

    // Must come last so that the guard above fires on the next call.
    this.target = null;
  }
}
