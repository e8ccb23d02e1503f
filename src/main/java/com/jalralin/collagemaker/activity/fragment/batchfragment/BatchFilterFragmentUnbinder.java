/*
 * Attaches the filter fragment's apply-button click handler from the layout source and later
 * detaches it. The button View is held privately because the fragment has no field for it. unbind
 * throws if target is already cleared.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class BatchFilterFragmentUnbinder<T extends BatchFilterFragment> implements Unbinder {
    protected T target;
    private View applyView;

    public BatchFilterFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        View view = finder.findRequiredView(source, R.id.btn_apply, "method 'onClickBtnApply'");
        applyView = view;

        view.setOnClickListener(new BatchFilterApplyClickListener(this, target));
    }

    // Unbinder
    @Override
    public final void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        applyView.setOnClickListener(null);
        applyView = null;
        target = null;
    }
}
