package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

/**
 * Binds the color panel's selector list, opacity seekbar, labels and the shadow and outline
 * switches. It attaches no listeners.
 */
public final class TextColorPanelUnbinder<T extends TextColorPanel>
  implements Unbinder
{
  protected T target;
  
  public TextColorPanelUnbinder(T paramT, Finder paramFinder, Object paramObject)
  {
    target = paramT;
    // All nine lookups are required, so a layout missing any of these ids throws during binding.
    paramT.mColorSelectorRv = paramFinder.findRequiredViewAsType(paramObject, R.id.color_selector_recyclerview, "field 'mColorSelectorRv'", RecyclerView.class);
    paramT.mOpacitySeekbar = paramFinder.findRequiredViewAsType(paramObject, R.id.opacity_seekbar, "field 'mOpacitySeekbar'", SeekBar.class);
    paramT.mTvOpacity = paramFinder.findRequiredViewAsType(paramObject, R.id.text_opacity, "field 'mTvOpacity'", TextView.class);
    paramT.mTvTextOpacity = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_text_opacity, "field 'mTvTextOpacity'", TextView.class);
    paramT.mTvTextColor = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_text_color, "field 'mTvTextColor'", TextView.class);
    paramT.mTvShadow = paramFinder.findRequiredViewAsType(paramObject, R.id.text_shadow, "field 'mTvShadow'", TextView.class);
    paramT.mTvOutline = paramFinder.findRequiredViewAsType(paramObject, R.id.text_outline, "field 'mTvOutline'", TextView.class);
    paramT.mSwitchShadow = paramFinder.findRequiredViewAsType(paramObject, R.id.switch_shadow, "field 'mSwitchShadow'", SwitchCompat.class);
    paramT.mSwitchOutline = paramFinder.findRequiredViewAsType(paramObject, R.id.switch_outline, "field 'mSwitchOutline'", SwitchCompat.class);
  }
  
  @Override
  public final void unbind()
  {
    T localTextColorPanel = target;
    // Fields are nulled before target is cleared, and the cleared target makes a second unbind
    // throw IllegalStateException.
    if (localTextColorPanel == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    localTextColorPanel.mColorSelectorRv = null;
    localTextColorPanel.mOpacitySeekbar = null;
    localTextColorPanel.mTvOpacity = null;
    localTextColorPanel.mTvTextOpacity = null;
    localTextColorPanel.mTvTextColor = null;
    localTextColorPanel.mTvShadow = null;
    localTextColorPanel.mTvOutline = null;
    localTextColorPanel.mSwitchShadow = null;
    localTextColorPanel.mSwitchOutline = null;
    target = null;
  }
}
