/*
 * Applies a solid background color picked in TextBackgroundPanel. The color is read from the
 * clicked view's tag, stored as the panel's selection and sent to the presenter, and then single
 * mode is set to false.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

import com.jalralin.collagemaker.presenter.imageedit.TextBackgroundPresenter;

final class TextBackgroundColorClickListener
  implements View.OnClickListener
{
  final TextBackgroundPanel panel;

  TextBackgroundColorClickListener(TextBackgroundPanel textBackgroundPanel)
  {
    panel = textBackgroundPanel;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The tag must hold an Integer; any other object throws ClassCastException here.
    panel.selectedColor = (Integer)paramView.getTag();
    ((TextBackgroundPresenter)panel.presenter).setBackgroundColor(panel.selectedColor);
    panel.onSingleMode(false);
  }
}
