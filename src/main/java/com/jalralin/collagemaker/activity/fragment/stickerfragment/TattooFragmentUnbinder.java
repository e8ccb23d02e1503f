/*
 * Binds TattooFragment's view pager, apply button and page indicator from the source view by id,
 * throwing if any is missing. unbind sets those fields back to null. Unlike the sticker binder, it
 * attaches no click listener.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalralin.collagemaker.activity.widget.HorizontalTabPageIndicator;
import com.photocollage.collagemaker.photoeditor.R;

public final class TattooFragmentUnbinder<T extends TattooFragment> implements Unbinder {
    protected T target;

    public TattooFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mBtnApply = finder.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageButton.class);
        target.mPageIndicator = finder.findRequiredViewAsType(source, R.id.page_indicator, "field 'mPageIndicator'", HorizontalTabPageIndicator.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind, or any unbind after the target is cleared, fails fast instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mViewPager = null;
        target.mBtnApply = null;
        target.mPageIndicator = null;
        this.target = null;
    }
}
