/*
 * Applies a gradient background picked in TextBackgroundPanel. The clicked view's tag is stored as
 * the selected Drawable, the value is sent to the presenter, and the panel switches to single mode
 * true.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalralin.collagemaker.activity.widget.ThemeCircleView;
import com.jalralin.collagemaker.presenter.imageedit.TextBackgroundPresenter;

final class TextBackgroundGradientClickListener
  implements View.OnClickListener
{
  final TextBackgroundPanel panel;

  TextBackgroundGradientClickListener(TextBackgroundPanel textBackgroundPanel)
  {
    panel = textBackgroundPanel;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    panel.selectedGradient = ((Drawable)paramView.getTag());
    // Only a ThemeCircleView supplies a value for the presenter. For any other view the selection
    // and mode still change, but the presenter is not called.
    if ((paramView instanceof ThemeCircleView)) {
      ((TextBackgroundPresenter)panel.presenter).setBackgroundGradient(((ThemeCircleView)paramView).getValue());
    }
    panel.onSingleMode(true);
  }
}
