/*
 * Scroll listener for the template list that swaps between the fragment's divider line and its
 * shadow image, based on whether item 0 is the first fully visible item.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalralin.collagemaker.common.ViewUtils;

final class LayoutScrollListener
  extends RecyclerView.OnScrollListener
{
  final LayoutFragment fragment;
  final LinearLayoutManager layoutManager;
  
  LayoutScrollListener(LayoutFragment layoutFragment, LinearLayoutManager linearLayoutManager)
  {
    fragment = layoutFragment;
    layoutManager = linearLayoutManager;
  }
  
  // The divider shows at the top of the list, the shadow once it has scrolled.
  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    // The two calls read the same position, so exactly one of the two views ends up visible;
    // NO_POSITION (-1), when no item is fully shown, counts as scrolled and shows the shadow.
    ViewUtils.setVisible(fragment.mViewLine, layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
    ViewUtils.setVisible(fragment.mIvShadow, layoutManager.findFirstCompletelyVisibleItemPosition() != 0);
  }
}
