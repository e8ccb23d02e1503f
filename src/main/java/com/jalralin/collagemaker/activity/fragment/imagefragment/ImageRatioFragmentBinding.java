/*
 * Fills ImageRatioFragment's ratio list and title fields with views found in the source, and
 * attaches listeners to the apply and cancel buttons. unbind reverses all of this and may run only
 * once.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class ImageRatioFragmentBinding<T extends ImageRatioFragment> implements Unbinder {
    protected T target;
    private View applyView;
    private View cancelView;

    public ImageRatioFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mRatioRecyclerView = finder.findRequiredViewAsType(source, R.id.ratio_recyclerView, "field 'mRatioRecyclerView'", RecyclerView.class);
        target.mRatioTitle = finder.findRequiredViewAsType(source, R.id.ratio_title, "field 'mRatioTitle'", TextView.class);
        // Each button view is kept in a field so unbind can detach its listener; findRequiredView
        // fails with an error using the given description if the id is absent.
        view = finder.findRequiredView(source, R.id.btn_apply, "method 'onClickBtnApply'");
        applyView = view;
        view.setOnClickListener(new ApplyClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClickBtnCancel'");
        cancelView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public final void unbind() {
        T t = this.target;
        if (t == null) {
            // A second unbind finds target already null and throws, so each binding must be
            // unbound exactly once.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.mRatioRecyclerView = null;
            t.mRatioTitle = null;
            this.applyView.setOnClickListener(null);
            this.applyView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.target = null;
        }
    }
}
