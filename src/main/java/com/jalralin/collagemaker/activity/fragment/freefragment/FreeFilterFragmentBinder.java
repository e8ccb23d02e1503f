/*
 * Connects the apply button in a FreeFilterFragment's view to a debounced ApplyClickListener and
 * keeps the button so unbind can detach it. No fragment fields are assigned.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class FreeFilterFragmentBinder<T extends FreeFilterFragment>
        implements Unbinder {
    protected T target;

    private View applyButtonView;

    public FreeFilterFragmentBinder(T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.btn_apply, "method 'onClickBtnApply'");
        applyButtonView = view;
        view.setOnClickListener(new ApplyClickListener(this, target));
    }

    @Override
    public final void unbind() {
        // A second unbind throws, since the first one clears target at its end.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        applyButtonView.setOnClickListener(null);
        applyButtonView = null;

        this.target = null;
    }
}
