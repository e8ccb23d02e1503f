/*
 * Handles the apply and cancel buttons of the text input panel in ImageTextFragment by switching
 * on the clicked view's id. Apply ends input mode, applies the edit through the fragment's
 * presenter and brings back the toolbar, ad and tab row. Cancel drops the edit and removes the
 * fragment from its activity. Each handled click sends a tracking event; any other id returns
 * without effect.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.imageedit.TextEditPresenter;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.photocollage.collagemaker.photoeditor.R;

final class ClickListener
  implements View.OnClickListener
{
  final ImageTextFragment fragment;

  ClickListener(ImageTextFragment imageTextFragment)
  {
    fragment = imageTextFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.btn_apply_edit: 
      ((TextEditPresenter) fragment.presenter).exitInputMode();
      fragment.updateDisplaySize();
      // The bottom margin is set back to 60 dp, converted to pixels for the current screen
      // density.
      fragment.setBottomMargin(ScreenUtils.dp2px(fragment.context, 60.0F));
      ((TextEditPresenter)fragment.presenter).applyTextEdit();
      fragment.setAdLayoutVisible(true);
      fragment.setTopToolBarVisible(true);
      fragment.setAdVisible(true);
      ViewUtils.selectChild(fragment.mTextTabLayout, (View) null);
      // 0 and 8 are View.VISIBLE and View.GONE: the tab row shows again while the input and child
      // panels are hidden.
      ViewUtils.setVisibility(fragment.mTextLayout, 0);
      ViewUtils.setVisibility(fragment.editTextLayout, 8);
      ViewUtils.setVisibility(fragment.mBottomChildLayout, 8);
      ViewUtils.setVisible(fragment.mSpace, true);
      SecondaryTracker.sendEventAfterClear(fragment.context, "ImageEdit", "Text", "ApplyInputEdit");
      return;
    case R.id.btn_cancel_edit: 
      ((TextEditPresenter)fragment.presenter).cancelTextEdit();
      // The presenter is told to cancel before the fragment is removed from the activity.
      FragmentFactory.removeFragment(fragment.activity, ImageTextFragment.class);
      SecondaryTracker.sendEventAfterClear(fragment.context, "ImageEdit", "Text", "CancelInputEdit");
      return;
    }
  }
}
