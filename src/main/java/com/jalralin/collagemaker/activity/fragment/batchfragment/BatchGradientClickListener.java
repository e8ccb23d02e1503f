/*
 * Reacts to a tap on BatchGradientFragment's list in two steps. It highlights that position in
 * gradientAdapter, then asks ImageGradientPresenter to apply the gradient at the same index, so
 * the list position doubles as the gradient index.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.ClickAdapter;
import com.jalralin.collagemaker.mvp.presenter.impl.ImageGradientPresenter;

final class BatchGradientClickListener extends ClickAdapter {
    final BatchGradientFragment fragment;

    BatchGradientClickListener(BatchGradientFragment parent, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = parent;
    }

    // com.jalralin.baseutils.utils.ClickAdapter
    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
        this.fragment.gradientAdapter.setSelectedIndex(position);
        ((ImageGradientPresenter) this.fragment.presenter).applyGradient(position);
    }
}
