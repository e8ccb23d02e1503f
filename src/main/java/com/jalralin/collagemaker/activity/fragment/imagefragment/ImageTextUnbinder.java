/*
 * Butter Knife style binder for ImageTextFragment. The constructor looks up each required view in
 * source and stores it in the matching fragment field. For the six buttons it also keeps the view
 * and attaches a debounced listener that calls the fragment's onClick. unbind nulls every fragment
 * field, detaches those listeners and drops the target, so it can run only once; a second call
 * throws IllegalStateException.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.photocollage.collagemaker.photoeditor.R;

public final class ImageTextUnbinder<T extends ImageTextFragment>
  implements Unbinder
{
  /**
   * The private view fields keep each clickable button so unbind can still remove its listener
   * after the fragment fields pointing to the same views have been nulled.
   */
  private View applyView;
  private View backgroundView;
  private View fontColorView;
  private View fontView;
  private View keyboardView;
  protected T target;
  private View snapView;
  
  public ImageTextUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;
    // The description string appears only in the error Finder raises when the id is missing from
    // the layout or the view cannot be cast.
    View view = finder.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClick'");
    target.mBtnApply = finder.castView(view, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
    applyView = view;
    view.setOnClickListener(new TextApplyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_keyboard, "field 'mBtnKeyboard' and method 'onClick'");
    target.mBtnKeyboard = finder.castView(view, R.id.btn_keyboard, "field 'mBtnKeyboard'", AppCompatImageView.class);
    keyboardView = view;
    view.setOnClickListener(new TextKeyboardClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_font_color, "field 'mBtnFontColor' and method 'onClick'");
    target.mBtnFontColor = finder.castView(view, R.id.btn_font_color, "field 'mBtnFontColor'", AppCompatImageView.class);
    fontColorView = view;
    view.setOnClickListener(new TextFontColorClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_font, "field 'mBtnFont' and method 'onClick'");
    target.mBtnFont = finder.castView(view, R.id.btn_font, "field 'mBtnFont'", AppCompatImageView.class);
    fontView = view;
    view.setOnClickListener(new TextFontClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_snap, "field 'mBtnSnap' and method 'onClick'");
    target.mBtnSnap = finder.castView(view, R.id.btn_snap, "field 'mBtnSnap'", AppCompatImageView.class);
    snapView = view;
    view.setOnClickListener(new TextSnapClickListener(this, target));
    // Layout containers get no listener, so no private view field is kept for them.
    target.mTextLayout = finder.findRequiredViewAsType(source, R.id.text_layout, "field 'mTextLayout'", ViewGroup.class);
    target.mTextTabLayout = finder.findRequiredViewAsType(source, R.id.text_tab_layout, "field 'mTextTabLayout'", ViewGroup.class);
    target.mBottomChildLayout = finder.findRequiredViewAsType(source, R.id.bottom_child_layout, "field 'mBottomChildLayout'", KPSwitchFSPanelFrameLayout.class);
    view = finder.findRequiredView(source, R.id.btn_background, "field 'mBtnBackground' and method 'onClick'");
    target.mBtnBackground = finder.castView(view, R.id.btn_background, "field 'mBtnBackground'", AppCompatImageView.class);
    backgroundView = view;
    view.setOnClickListener(new TextBackgroundClickListener(this, target));
    target.mSpace = finder.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
  }
  
  @Override
  public final void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mBtnApply = null;
    target.mBtnKeyboard = null;
    target.mBtnFontColor = null;
    target.mBtnFont = null;
    target.mBtnSnap = null;
    target.mTextLayout = null;
    target.mTextTabLayout = null;
    target.mBottomChildLayout = null;
    target.mBtnBackground = null;
    target.mSpace = null;
    // Listeners are removed through the kept views because the fragment's fields were already set
    // to null above.
    applyView.setOnClickListener(null);
    applyView = null;
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    fontColorView.setOnClickListener(null);
    fontColorView = null;
    fontView.setOnClickListener(null);
    fontView = null;
    snapView.setOnClickListener(null);
    snapView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    // Clearing target makes any later unbind hit the null check and throw.
    this.target = null;
  }
}
