/*
 * Handles clicks on the store list's back-to-top view by smoothly scrolling the given RecyclerView
 * back to its first item.
 */
package com.jalralin.collagemaker.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ScrollToTopClickListener
  implements View.OnClickListener
{
  final StoreListFragment fragment;
  final RecyclerView recyclerView;

  ScrollToTopClickListener(StoreListFragment storeListFragment, RecyclerView paramRecyclerView)
  {
    this.fragment = storeListFragment;
    this.recyclerView = paramRecyclerView;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.recyclerView.smoothScrollToPosition(0);
  }
}
