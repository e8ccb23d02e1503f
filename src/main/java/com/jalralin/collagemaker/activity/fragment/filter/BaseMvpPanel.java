/*
 * Adapts BaseImageFragment for panels with no layout, tint views, adapter or display rect of their
 * own: those hooks return 0, false or null, and the rest comes from BaseImageFragment.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.graphics.Rect;

import com.jalralin.collagemaker.activity.fragment.imagefragment.BaseImageFragment;
import com.jalralin.collagemaker.mvp.presenter.BaseItemPresenter;
import com.jalralin.collagemaker.mvp.view.MvpView;

public abstract class BaseMvpPanel<V extends MvpView, P extends BaseItemPresenter<V>>
        extends BaseImageFragment<V, P> implements MvpView<P> {
    @Override
    protected final boolean initTintViews() {
        return false;
    }

    /**
     * Not final, unlike initTintViews, refreshAdapter and calculateDisplayRect, so a subclass can
     * still supply its own layout id.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected String getLogTag() {
        return "BaseMvpPanel";
    }

    @Override
    protected final boolean refreshAdapter() {
        return false;
    }

    @Override
    protected final Rect calculateDisplayRect(int mode, int filterIndex2) {
        return null;
    }
}
