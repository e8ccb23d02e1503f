/*
 * Listener for the outline switch of TextColorPanel. It logs the new checked state and passes that
 * boolean unchanged to the presenter's setItemFlipY: true when the switch turns on, false when it
 * turns off.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.widget.CompoundButton;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.imageedit.ImageItemPresenter;

final class TextOutlineCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TextColorPanel panel;

  TextOutlineCheckedListener(TextColorPanel textColorPanel)
  {
    panel = textColorPanel;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean paramBoolean)
  {
    LogUtils.log("TextColorPanel", "use Text Outline : " + paramBoolean);
    ((ImageItemPresenter)panel.presenter).setItemFlipY(paramBoolean);
  }
}
