/*
 * Binds and clears the recycler view field of a BodyAbsStickerPanel in the ButterKnife Unbinder
 * style.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class StickerPanelUnbinder<T extends BodyAbsStickerPanel> implements Unbinder {
    protected T target;

    public StickerPanelUnbinder(T target, Finder finder, Object obj) {
        this.target = target;
        // findRequiredViewAsType looks up R.id.recycler_view in obj and fails if it is missing or
        // of another type.
        target.mRecyclerView = finder.findRequiredViewAsType(obj, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        // A second unbind throws, since target is cleared after the first one.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        ((T)this.target).mRecyclerView = null;
        this.target = null;
    }
}
