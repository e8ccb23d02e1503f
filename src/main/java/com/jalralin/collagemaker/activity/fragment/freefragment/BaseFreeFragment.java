/*
 * Shared base for the free-layout editor panels. It pairs a BaseView with a FreePresenter and
 * gives subclasses thin wrappers over FragmentFactory and FragmentUtils to add, remove or check
 * panels on the host activity. Visibility and loading callbacks are accepted but do nothing.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.os.Bundle;

import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.fragment.filter.BaseMvpFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentUtils;
import com.jalralin.collagemaker.mvp.view.BaseView;
import com.jalralin.collagemaker.presenter.FreePresenter;

public abstract class BaseFreeFragment<V extends BaseView, P extends FreePresenter<V>>
        extends BaseMvpFragment<V, P>
        implements BaseView<P> {
    @Override
    public void requestRender() {
        // Refreshes the editor canvas only when the host is an ImageFreeActivity.
        if (activity instanceof ImageFreeActivity) {
            ((ImageFreeActivity) activity).invalidateView();
        }
    }

    /**
     * Adds the given fragment class to the host, and addToStack and animate pass straight through
     * to FragmentFactory.
     */
    public final void openFragment(Class fragment, Bundle bundle, boolean addToStack, boolean animate) {
        FragmentFactory.addFragmentWithFlag(activity,
                fragment, bundle, addToStack, animate);
    }

    /**
     * Removes the given fragment class from the host activity through FragmentFactory, rather than
     * adding it.
     */
    public final void startFragment(Class fragment) {
        FragmentFactory.removeFragment(activity, fragment);
    }

    /**
     * Reports whether FragmentUtils sees the given fragment class showing on the host activity.
     */
    public final boolean isFragmentOpen(Class fragment) {
        return FragmentUtils.isShowing(activity, fragment);
    }

    public final void onVisibilityChanged(boolean visibility) {

    }

    public final void onLoadingChanged(boolean loading) {

    }
}
