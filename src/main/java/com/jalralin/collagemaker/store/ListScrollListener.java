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

  ListScrollListener(StoreListFragment paramStoreListFragment, View paramView1, View paramView2, LinearLayoutManager paramLinearLayoutManager)
  {
    this.fragment = paramStoreListFragment;
    this.topBar = paramView1;
    this.backToTopView = paramView2;
    this.layoutManager = paramLinearLayoutManager;
  }

  @Override
  public final void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt)
  {
    super.onScrollStateChanged(paramRecyclerView, paramInt);
    // The top bar is fully opaque when idle (state 0) and slightly see-through (0.95) while
    // dragging or settling.
    this.topBar.setAlpha(paramInt == 0 ? 1.0F : 0.95F);
  }

  @Override
  public final void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2)
  {
    super.onScrolled(paramRecyclerView, paramInt1, paramInt2);
    // Back-to-top shows whenever item 0 isn't first visible. An empty list yields NO_POSITION
    // (-1), which also shows it.
    ViewUtils.setVisible(this.backToTopView, this.layoutManager.findFirstVisibleItemPosition() != 0);
  }
}
