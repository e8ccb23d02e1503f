/*
 * Binds the color row, gradient row, opacity seek bar and three text labels of a
 * TextBackgroundPanel to its fields, and clears them on unbind. No listeners are attached here, so
 * unbinding only nulls the six fields and then the target.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class TextBackgroundPanelUnbinder<T extends TextBackgroundPanel>
  implements Unbinder
{
  protected T target;
  
  public TextBackgroundPanelUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;
    target.mColorLayout = finder.findRequiredViewAsType(source, R.id.text_bg_color, "field 'mColorLayout'", LinearLayout.class);
    target.mGradientLayout = finder.findRequiredViewAsType(source, R.id.text_bg_gradient, "field 'mGradientLayout'", LinearLayout.class);
    // The opacity_seekbar and text_opacity ids are the same ones TextColorPanelUnbinder binds;
    // each lookup searches only within the given source.
    target.mOpacitySeekbar = finder.findRequiredViewAsType(source, R.id.opacity_seekbar, "field 'mOpacitySeekbar'", SeekBar.class);
    target.mTvOpacity = finder.findRequiredViewAsType(source, R.id.text_opacity, "field 'mTvOpacity'", TextView.class);
    target.mTvTextOpacity = finder.findRequiredViewAsType(source, R.id.tv_opacity, "field 'mTvTextOpacity'", TextView.class);
    target.mTvTextBg = finder.findRequiredViewAsType(source, R.id.tv_background, "field 'mTvTextBg'", TextView.class);
  }
  
  @Override
  public final void unbind()
  {
    T target = this.target;
    // A null target means the bindings were already cleared, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mColorLayout = null;
    target.mGradientLayout = null;
    target.mOpacitySeekbar = null;
    target.mTvOpacity = null;
    target.mTvTextOpacity = null;
    target.mTvTextBg = null;
    this.target = null;
  }
}
