/*
 * Butter Knife view binding for MainActivity. The constructor finds the progress view, recycler
 * view and to-top button in the source through the finder and stores them in the target's fields.
 * unbind nulls those fields and drops the target.
 */
package com.jalralin.collagemaker.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class MainActivityBinding<T extends MainActivity> implements Unbinder {

    protected T target;

    public MainActivityBinding(T target, Finder finder, Object source) {
        this.target = target;
        // A required lookup fails if the id is absent, and the description string names the field
        // in that error.
        target.mProgressView = finder.findRequiredView(source, R.id.progress, "field 'mProgressView'");
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.main_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mToTop = finder.findRequiredView(source, R.id.btn_to_top, "field 'mToTop'");
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mProgressView = null;
        target.mRecyclerView = null;
        target.mToTop = null;
        this.target = null;
    }
}
