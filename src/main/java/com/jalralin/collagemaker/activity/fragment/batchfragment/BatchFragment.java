/*
 * Base class for the batch-editing tool fragments; it adds access to views owned by the host
 * activity rather than by the fragment's own layout. onViewCreated looks those views up on the
 * activity and switches the middle layout to a mask color. onDestroyView switches it back, so each
 * tool fragment tints the shared area only while its view exists. Helper methods pass fragment
 * add, remove and visibility checks to FragmentFactory and FragmentUtils, using the host activity.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalralin.baseutils.widget.SpeedRecyclerView;
import com.jalralin.collagemaker.activity.fragment.filter.BaseMvpFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentUtils;
import com.jalralin.collagemaker.activity.widget.BatchLayoutView;
import com.jalralin.collagemaker.activity.widget.BatchToolsMenuLayout;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.mvp.presenter.impl.BaseBatchPresenter;
import com.jalralin.collagemaker.mvp.view.BaseBatchView;
import com.photocollage.collagemaker.photoeditor.R;

public abstract class BatchFragment<V extends BaseBatchView, P extends BaseBatchPresenter<V>> extends BaseMvpFragment<V, P> implements BaseBatchView<P> {
    protected View middleLayout2;
    protected FrameLayout bottomLayout2;
    protected SpeedRecyclerView speedRecyclerView;
    protected BatchToolsMenuLayout batchToolsMenu;
    protected BatchLayoutView fitLayoutView;

    // android.support.v4.app.Fragment
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups run on the activity, not on view, so they find the shared batch-screen
        // views. Any view that is missing stays null, which setMaskBackground and refreshAdapter
        // check for.
        this.middleLayout2 = this.activity.findViewById(R.id.middle_layout);
        this.bottomLayout2 = (FrameLayout) this.activity.findViewById(R.id.bottom_layout);
        this.speedRecyclerView = (SpeedRecyclerView) this.activity.findViewById(R.id.speed_recyclerView);
        this.fitLayoutView = (BatchLayoutView) this.activity.findViewById(R.id.fit_layout_view);
        this.batchToolsMenu = (BatchToolsMenuLayout) this.activity.findViewById(R.id.batch_tools_menu);
        setMaskBackground(true);
    }

    // android.support.v4.app.Fragment
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setMaskBackground(false);
    }

    @Override
    public final void setFitLayoutText(String str) {
        this.fitLayoutView.setText(str);
    }

    @Override
    public final void resetFitLayout() {
        this.fitLayoutView.reset();
    }

    /**
     * add selects color_3b3d40 while the fragment's view exists and color_25272a once that view is
     * destroyed.
     */
    private void setMaskBackground(boolean add) {
        if (this.middleLayout2 != null) {
            this.middleLayout2.setBackgroundColor(add ? getResources().getColor(R.color.color_3b3d40) : getResources().getColor(R.color.color_25272a));
        }
    }

    public final void startFragmentWithArgs(Class cls, Bundle bundle, boolean isAddBackStack, boolean ifFirstOpen) {
        FragmentFactory.addFragmentWithFlag(this.activity, cls, bundle, isAddBackStack, ifFirstOpen);
    }

    public final void startFragment(Class cls) {
        // Removes the fragment of class cls from the activity through FragmentFactory; nothing is
        // added.
        FragmentFactory.removeFragment(this.activity, cls);
    }

    public final boolean isFragmentShown(Class cls) {
        return FragmentUtils.isShowing(this.activity, cls);
    }

    public final void showProgress(boolean show) {
    }

    public final void setLoading(boolean loading) {
    }

    @Override
    public final void refreshAdapter() {
        // Both the list and its adapter may be absent, in which case nothing is refreshed.
        if (this.speedRecyclerView != null && this.speedRecyclerView.getAdapter() != null) {
            this.speedRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    protected final void updateTintButtons() {
        ViewUtils.setVisible(this.batchToolsMenu, true);
    }
}
