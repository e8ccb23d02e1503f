/*
 * Binds the color list, opacity seek bar, opacity and color labels, shadow and outline labels, and
 * the shadow and outline switches of a TextColorPanel, then clears them all on unbind. The
 * constructor does lookups only and attaches no listeners, so unbind has nothing to detach. It
 * just nulls the nine fields and then the target.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class TextColorPanelUnbinder<T extends TextColorPanel>
  implements Unbinder
{
  protected T target;
  
  public TextColorPanelUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;
    target.mColorSelectorRv = finder.findRequiredViewAsType(source, R.id.color_selector_recyclerview, "field 'mColorSelectorRv'", RecyclerView.class);
    // The opacity_seekbar and text_opacity ids match those in TextBackgroundPanelUnbinder; the
    // lookup searches only within source, so each panel's own layout must contain them.
    target.mOpacitySeekbar = finder.findRequiredViewAsType(source, R.id.opacity_seekbar, "field 'mOpacitySeekbar'", SeekBar.class);
    target.mTvOpacity = finder.findRequiredViewAsType(source, R.id.text_opacity, "field 'mTvOpacity'", TextView.class);
    target.mTvTextOpacity = finder.findRequiredViewAsType(source, R.id.tv_text_opacity, "field 'mTvTextOpacity'", TextView.class);
    target.mTvTextColor = finder.findRequiredViewAsType(source, R.id.tv_text_color, "field 'mTvTextColor'", TextView.class);
    target.mTvShadow = finder.findRequiredViewAsType(source, R.id.text_shadow, "field 'mTvShadow'", TextView.class);
    target.mTvOutline = finder.findRequiredViewAsType(source, R.id.text_outline, "field 'mTvOutline'", TextView.class);
    // Both switches are cast to SwitchCompat at bind time, so a view of another type under these
    // ids fails in the constructor, not later.
    target.mSwitchShadow = finder.findRequiredViewAsType(source, R.id.switch_shadow, "field 'mSwitchShadow'", SwitchCompat.class);
    target.mSwitchOutline = finder.findRequiredViewAsType(source, R.id.switch_outline, "field 'mSwitchOutline'", SwitchCompat.class);
  }
  
  @Override
  public final void unbind()
  {
    T target = this.target;
    if (target == null) {
      // The target is set to null at the end of the first unbind, so a second call throws here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mColorSelectorRv = null;
    target.mOpacitySeekbar = null;
    target.mTvOpacity = null;
    target.mTvTextOpacity = null;
    target.mTvTextColor = null;
    target.mTvShadow = null;
    target.mTvOutline = null;
    target.mSwitchShadow = null;
    target.mSwitchOutline = null;
    this.target = null;
  }
}
