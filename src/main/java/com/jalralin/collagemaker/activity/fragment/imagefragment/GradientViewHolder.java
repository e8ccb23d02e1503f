package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.ClickAdapter;

final class GradientViewHolder extends ClickAdapter {
  final ImageGradientFragment fragment;
  GradientViewHolder(ImageGradientFragment fragment, RecyclerView recyclerView){
    super(recyclerView);
    this.fragment = fragment;
  }


  /**
   * Highlights the position in the adapter first, then applies the gradient at that same index.
   */
  @Override
  public final void onBindViewHolder(RecyclerView.u holder, int position) {
    fragment.adapter.setSelected(position);

    (fragment.presenter).applyGradient(position);
  }
}
