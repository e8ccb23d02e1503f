/*
 * Fills the gradient fragment's cancel, apply, title and list fields from the layout source and
 * clears them in unbind. No listeners are attached here; BatchGradientFragment sets its own click
 * handling in onViewCreated.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class BatchGradientFragmentUnbinder<T extends BatchGradientFragment> implements Unbinder {
    protected T target;

    public BatchGradientFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each findRequiredViewAsType call fails if the id is missing or the view is not of the
        // given class, and names the field in its message.
        target.mBtnCancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", AppCompatImageView.class);
        target.mBtnApply = finder.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", AppCompatImageView.class);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    // Unbinder
    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mBtnCancel = null;
        target.mBtnApply = null;
        target.mTitle = null;
        target.mRecyclerView = null;
        this.target = null;
    }
}
