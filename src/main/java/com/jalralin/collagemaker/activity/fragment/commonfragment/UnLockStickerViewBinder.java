/*
 * Binds the unlock-sticker fragment's views by id into its fields. It attaches debounced click
 * listeners to the watch, remove-ads and cancel views, and each of them forwards to the fragment's
 * onClick. unbind reverses this by clearing the fields and listeners and dropping the target.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.jalralin.collagemaker.activity.widget.CircularProgressView;
import com.photocollage.collagemaker.photoeditor.R;

public final class UnLockStickerViewBinder<T extends UnLockStickerFragment> implements Unbinder {
  protected T target;

  private View watchView;

  private View removeAdView;

  private View cancelView;

  public UnLockStickerViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the id is missing from the source or the view has the wrong
    // type. The quoted text names the field or method for that error.
    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mTextDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextDesc'", TextView.class);
    target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", AppCompatImageView.class);
    target.mProgress = finder.findRequiredViewAsType(source, R.id.iv_loading, "field 'mProgress'", CircularProgressView.class);
    target.mIvRetry = finder.findRequiredViewAsType(source, R.id.iv_reload, "field 'mIvRetry'", ImageView.class);
    View view = finder.findRequiredView(source, R.id.tv_watch, "field 'mBtnWatch' and method 'onClick'");
    target.mBtnWatch = finder.castView(view, R.id.tv_watch, "field 'mBtnWatch'", TextView.class);
    // The raw view is kept so that unbind can still clear its listener after the fragment's field
    // has been nulled.
    watchView = view;
    view.setOnClickListener(new UnLockStickerWatchClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_removeads, "field 'mBtnRemoveAd' and method 'onClick'");
    target.mBtnRemoveAd = finder.castView(view, R.id.tv_removeads, "field 'mBtnRemoveAd'", TextView.class);
    removeAdView = view;
    view.setOnClickListener(new UnLockStickerRemoveAdClickListener(this, target));
    target.mLine = finder.findRequiredView(source, R.id.v_line, "field 'mLine'");
    // The cancel view has no fragment field, only a click handler, so this binder holds the only
    // reference to it.
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new UnLockStickerCancelClickListener(this, target));
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextTitle = null;
    target.mTextDesc = null;
    target.mIvIcon = null;
    target.mProgress = null;
    target.mIvRetry = null;
    target.mBtnWatch = null;
    target.mBtnRemoveAd = null;
    target.mLine = null;

    // The listeners hold the fragment, so they are removed so that the views stop referencing it.
    watchView.setOnClickListener(null);
    watchView = null;
    removeAdView.setOnClickListener(null);
    removeAdView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
