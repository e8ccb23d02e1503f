/*
 * Binds the template list, ratio button, ratio label, divider line and shadow image of a
 * LayoutFragment to its fields, and clears them again on unbind. No listeners are attached here,
 * so unbind only nulls the five fields and then the target.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class LayoutFragmentUnbinder<T extends LayoutFragment>
  implements Unbinder
{
  protected T target;
  
  public LayoutFragmentUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;
    target.mTemplatesRecyclerView = finder.findRequiredViewAsType(source, R.id.templates_recyclerView, "field 'mTemplatesRecyclerView'", RecyclerView.class);
    target.mBtnRatio = finder.findRequiredViewAsType(source, R.id.layout_ratio, "field 'mBtnRatio'", RelativeLayout.class);
    target.mTvRatio = finder.findRequiredViewAsType(source, R.id.layout_ratio_tv, "field 'mTvRatio'", TextView.class);
    // The divider is bound as a plain View, so findRequiredView needs no type to cast to.
    target.mViewLine = finder.findRequiredView(source, R.id.templates_line, "field 'mViewLine'");
    target.mIvShadow = finder.findRequiredViewAsType(source, R.id.templates_shadow, "field 'mIvShadow'", AppCompatImageView.class);
  }
  
  @Override
  public final void unbind()
  {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mTemplatesRecyclerView = null;
    target.mBtnRatio = null;
    target.mTvRatio = null;
    target.mViewLine = null;
    target.mIvShadow = null;
    this.target = null;
  }
}
