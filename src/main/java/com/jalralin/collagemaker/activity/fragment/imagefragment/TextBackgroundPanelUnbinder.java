package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

/**
 * Binds the background panel's color and gradient rows, opacity seekbar and labels. No listeners
 * are attached, so unbind only clears fields.
 */
public final class TextBackgroundPanelUnbinder<T extends TextBackgroundPanel>
  implements Unbinder
{
  protected T target;
  
  public TextBackgroundPanelUnbinder(T paramT, Finder paramFinder, Object paramObject)
  {
    target = paramT;
    // Every lookup is required, so a missing id throws here and the panel never holds a null view.
    paramT.mColorLayout = paramFinder.findRequiredViewAsType(paramObject, R.id.text_bg_color, "field 'mColorLayout'", LinearLayout.class);
    paramT.mGradientLayout = paramFinder.findRequiredViewAsType(paramObject, R.id.text_bg_gradient, "field 'mGradientLayout'", LinearLayout.class);
    paramT.mOpacitySeekbar = paramFinder.findRequiredViewAsType(paramObject, R.id.opacity_seekbar, "field 'mOpacitySeekbar'", SeekBar.class);
    paramT.mTvOpacity = paramFinder.findRequiredViewAsType(paramObject, R.id.text_opacity, "field 'mTvOpacity'", TextView.class);
    paramT.mTvTextOpacity = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_opacity, "field 'mTvTextOpacity'", TextView.class);
    paramT.mTvTextBg = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_background, "field 'mTvTextBg'", TextView.class);
  }
  
  @Override
  public final void unbind()
  {
    T localTextBackgroundPanel = target;
    // A null target means unbind already ran. Clearing target at the end makes any repeat call
    // throw.
    if (localTextBackgroundPanel == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    localTextBackgroundPanel.mColorLayout = null;
    localTextBackgroundPanel.mGradientLayout = null;
    localTextBackgroundPanel.mOpacitySeekbar = null;
    localTextBackgroundPanel.mTvOpacity = null;
    localTextBackgroundPanel.mTvTextOpacity = null;
    localTextBackgroundPanel.mTvTextBg = null;
    target = null;
  }
}
