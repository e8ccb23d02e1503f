package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.photocollage.collagemaker.photoeditor.R;

/**
 * Binds the text fragment's views and click handlers. Unbind works once; a second call throws
 * IllegalStateException.
 */
public final class ImageTextUnbinder<T extends ImageTextFragment>
  implements Unbinder
{
  private View applyView;
  private View backgroundView;
  private View fontColorView;
  private View fontView;
  private View keyboardView;
  protected T target;
  private View snapView;
  
  /**
   * Every lookup is required, so a layout missing any of these ids throws here instead of leaving
   * a field null.
   */
  public ImageTextUnbinder(T paramT, Finder paramFinder, Object paramObject)
  {
    target = paramT;
    // Each clickable view is kept in a field so unbind can detach its listener. All six buttons
    // route to the fragment's onClick.
    View localView = paramFinder.findRequiredView(paramObject, R.id.btn_apply, "field 'mBtnApply' and method 'onClick'");
    paramT.mBtnApply = paramFinder.castView(localView, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
    applyView = localView;
    localView.setOnClickListener(new TextApplyClickListener(this, paramT));
    localView = paramFinder.findRequiredView(paramObject, R.id.btn_keyboard, "field 'mBtnKeyboard' and method 'onClick'");
    paramT.mBtnKeyboard = paramFinder.castView(localView, R.id.btn_keyboard, "field 'mBtnKeyboard'", AppCompatImageView.class);
    keyboardView = localView;
    localView.setOnClickListener(new TextKeyboardClickListener(this, paramT));
    localView = paramFinder.findRequiredView(paramObject, R.id.btn_font_color, "field 'mBtnFontColor' and method 'onClick'");
    paramT.mBtnFontColor = paramFinder.castView(localView, R.id.btn_font_color, "field 'mBtnFontColor'", AppCompatImageView.class);
    fontColorView = localView;
    localView.setOnClickListener(new TextFontColorClickListener(this, paramT));
    localView = paramFinder.findRequiredView(paramObject, R.id.btn_font, "field 'mBtnFont' and method 'onClick'");
    paramT.mBtnFont = paramFinder.castView(localView, R.id.btn_font, "field 'mBtnFont'", AppCompatImageView.class);
    fontView = localView;
    localView.setOnClickListener(new TextFontClickListener(this, paramT));
    localView = paramFinder.findRequiredView(paramObject, R.id.btn_snap, "field 'mBtnSnap' and method 'onClick'");
    paramT.mBtnSnap = paramFinder.castView(localView, R.id.btn_snap, "field 'mBtnSnap'", AppCompatImageView.class);
    snapView = localView;
    localView.setOnClickListener(new TextSnapClickListener(this, paramT));
    // These layouts and the space get no listener, so unbind only clears their fields.
    paramT.mTextLayout = paramFinder.findRequiredViewAsType(paramObject, R.id.text_layout, "field 'mTextLayout'", ViewGroup.class);
    paramT.mTextTabLayout = paramFinder.findRequiredViewAsType(paramObject, R.id.text_tab_layout, "field 'mTextTabLayout'", ViewGroup.class);
    paramT.mBottomChildLayout = paramFinder.findRequiredViewAsType(paramObject, R.id.bottom_child_layout, "field 'mBottomChildLayout'", KPSwitchFSPanelFrameLayout.class);
    localView = paramFinder.findRequiredView(paramObject, R.id.btn_background, "field 'mBtnBackground' and method 'onClick'");
    paramT.mBtnBackground = paramFinder.castView(localView, R.id.btn_background, "field 'mBtnBackground'", AppCompatImageView.class);
    backgroundView = localView;
    localView.setOnClickListener(new TextBackgroundClickListener(this, paramT));
    paramT.mSpace = paramFinder.findRequiredViewAsType(paramObject, R.id.space, "field 'mSpace'", Space.class);
  }
  
  @Override
  public final void unbind()
  {
    // The fragment's fields are nulled first, then the six listeners are detached so the views
    // drop their reference to the fragment. Target is cleared last, which is what makes a repeat
    // call throw.
    T localImageTextFragment = target;
    if (localImageTextFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    localImageTextFragment.mBtnApply = null;
    localImageTextFragment.mBtnKeyboard = null;
    localImageTextFragment.mBtnFontColor = null;
    localImageTextFragment.mBtnFont = null;
    localImageTextFragment.mBtnSnap = null;
    localImageTextFragment.mTextLayout = null;
    localImageTextFragment.mTextTabLayout = null;
    localImageTextFragment.mBottomChildLayout = null;
    localImageTextFragment.mBtnBackground = null;
    localImageTextFragment.mSpace = null;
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
    target = null;
  }
}
