/*
 * Binds StickerFragment's views with Butterknife. The constructor finds the tab layout, page
 * indicator, apply button, view pager and history sticker view in the source by id and assigns
 * each one to the fragment's field. unbind reverses this work. The apply button also gets a click
 * listener that calls onClickBtnApply. The binder must be built after those views exist, and
 * unbind may be called at most once.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalralin.collagemaker.activity.widget.HistoryStickerView;
import com.jalralin.collagemaker.activity.widget.HorizontalTabPageIndicator;
import com.photocollage.collagemaker.photoeditor.R;

public final class StickerFragmentUnbinder<T extends StickerFragment> implements Unbinder {
    /**
     * Kept so unbind can detach the apply button's click listener.
     */
    private View applyButtonView;
    protected T target;

    public StickerFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.mTopTabLayout = finder.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'mTopTabLayout'", ViewGroup.class);
        target.mPageIndicator = finder.findRequiredViewAsType(source, R.id.page_indicator, "field 'mPageIndicator'", HorizontalTabPageIndicator.class);
        // The required lookup throws if the view is absent. The description names both the field
        // and the handler, so the failure message covers the click binding too.
        View view = finder.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClickBtnApply'");
        target.mBtnApply = finder.castView(view, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageButton.class);
        this.applyButtonView = view;
        view.setOnClickListener(new StickerApplyClickListener(this, target));
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mHistoryStickerView = finder.findRequiredViewAsType(source, R.id.history_sticker_view, "field 'mHistoryStickerView'", HistoryStickerView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mTopTabLayout = null;
        target.mPageIndicator = null;
        target.mBtnApply = null;
        target.mViewPager = null;
        target.mHistoryStickerView = null;
        // The listener is cleared before the reference is dropped, so the button no longer calls
        // into an unbound fragment.
        applyButtonView.setOnClickListener(null);
        applyButtonView = null;
        this.target = null;
    }
}
