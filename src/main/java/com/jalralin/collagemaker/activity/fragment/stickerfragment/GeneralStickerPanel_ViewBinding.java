/*
 * View binding for GeneralStickerPanel: the constructor looks up the recycler view by id and
 * stores it in the panel, and unbind clears it.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class GeneralStickerPanel_ViewBinding<T extends GeneralStickerPanel> implements Unbinder
{
    protected T target;

    public GeneralStickerPanel_ViewBinding(T target, Finder finder, Object source)
    {
        this.target = target;
        // The lookup is required and typed, so a layout without recycler_view fails at bind time.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind()
    {
        T target = this.target;
        // A second unbind throws, since the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        this.target = null;
    }
}
