/*
 * Listener for the shadow switch of TextColorPanel. It logs the new checked state and passes that
 * boolean unchanged to the presenter's setItemFlipX: true when the switch turns on, false when it
 * turns off.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.widget.CompoundButton;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.imageedit.ImageItemPresenter;

final class TextShadowCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TextColorPanel panel;

  TextShadowCheckedListener(TextColorPanel textColorPanel)
  {
    panel = textColorPanel;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean paramBoolean)
  {
    LogUtils.log("TextColorPanel", "use Text Shadow : " + paramBoolean);
    ((ImageItemPresenter)panel.presenter).setItemFlipX(paramBoolean);
  }
}
