/*
 * Binds and later clears the two views of an AllowStorageAccessFragment. The constructor looks the
 * views up in the source and stores them on the target, and unbind sets them to null and drops the
 * target.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.support.v7.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.photocollage.collagemaker.photoeditor.R;

public final class AllowStorageAccessUnbinder<T extends AllowStorageAccessFragment> implements Unbinder {
    protected T target;

    /**
     * Both lookups are required, so binding fails right here if either id is absent from the
     * source.
     */
    public AllowStorageAccessUnbinder(T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;
        target.mBtnOK = finder.findRequiredView(source, R.id.btn_allow_storage_access, "field 'mBtnOK'");
        target.mBtnClose = finder.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", AppCompatImageView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of silently repeating.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mBtnOK = null;
        target.mBtnClose = null;
        this.target = null;
    }
}
