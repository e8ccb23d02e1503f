/*
 * Reacts to scrolling of the store list's RecyclerView. It lowers the top bar's opacity while the
 * list moves and shows a back-to-top view whenever the first visible row is not the first item.
 */
package com.jalralin.collagemaker.store;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalralin.collagemaker.common.ViewUtils;

final class ListScrollListener extends RecyclerView.OnScrollListener
{
  final StoreListFragment fragment;
  final View topBar;
  final View backToTopView;
  final LinearLayoutManager layoutManager;

  ListScrollListener(StoreListFragment fragment, View topBar, View backToTopView, LinearLayoutManager layoutManager)
  {
    this.fragment = fragment;
    this.topBar = topBar;
    this.backToTopView = backToTopView;
    this.layoutManager = layoutManager;
  }

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    super.onScrollStateChanged(recyclerView, newState);
    // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the bar is fully opaque at rest and 95% opaque
    // while dragging or settling.
    this.topBar.setAlpha(newState == 0 ? 1.0F : 0.95F);
  }

  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
    // This is recomputed on every scroll step. findFirstVisibleItemPosition returns -1
    // (NO_POSITION) for an empty list, which also counts as not being at the top.
    ViewUtils.setVisible(this.backToTopView, this.layoutManager.findFirstVisibleItemPosition() != 0);
  }
}
