package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

/**
 * Binds the list, ratio button and scroll indicators. No listeners are set here, so unbind only
 * nulls fields.
 */
public final class LayoutFragmentUnbinder<T extends LayoutFragment>
  implements Unbinder
{
  protected T target;
  
  public LayoutFragmentUnbinder(T paramT, Finder paramFinder, Object paramObject)
  {
    target = paramT;
    // All lookups are required, so a layout missing any of these ids throws during binding.
    paramT.mTemplatesRecyclerView = paramFinder.findRequiredViewAsType(paramObject, R.id.templates_recyclerView, "field 'mTemplatesRecyclerView'", RecyclerView.class);
    paramT.mBtnRatio = paramFinder.findRequiredViewAsType(paramObject, R.id.layout_ratio, "field 'mBtnRatio'", RelativeLayout.class);
    paramT.mTvRatio = paramFinder.findRequiredViewAsType(paramObject, R.id.layout_ratio_tv, "field 'mTvRatio'", TextView.class);
    paramT.mViewLine = paramFinder.findRequiredView(paramObject, R.id.templates_line, "field 'mViewLine'");
    paramT.mIvShadow = paramFinder.findRequiredViewAsType(paramObject, R.id.templates_shadow, "field 'mIvShadow'", AppCompatImageView.class);
  }
  
  @Override
  public final void unbind()
  {
    T localLayoutFragment = target;
    // Target is cleared last, so a second unbind throws instead of silently passing.
    if (localLayoutFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    localLayoutFragment.mTemplatesRecyclerView = null;
    localLayoutFragment.mBtnRatio = null;
    localLayoutFragment.mTvRatio = null;
    localLayoutFragment.mViewLine = null;
    localLayoutFragment.mIvShadow = null;
    target = null;
  }
}
