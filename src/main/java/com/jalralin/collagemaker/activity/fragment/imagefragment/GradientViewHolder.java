/*
 * Item click handler for ImageGradientFragment's RecyclerView. A click marks the position as
 * selected in the fragment's adapter and then asks the presenter to apply the gradient at that
 * same index.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.ClickAdapter;
import com.jalralin.collagemaker.imageedit.ImageGradientPresenter;

final class GradientViewHolder extends ClickAdapter {
  final ImageGradientFragment fragment;
  GradientViewHolder(ImageGradientFragment fragment, RecyclerView recyclerView){
    super(recyclerView);
    this.fragment = fragment;
  }


  @Override
  public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
    // The list index is passed to the presenter unchanged, so list order and the presenter's
    // gradient order must match.
    fragment.adapter.setSelectedIndex(position);

    ((ImageGradientPresenter) fragment.presenter).applyGradient(position);
  }
}
