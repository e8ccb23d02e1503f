/*
 * Binds TextFontPanel's font_recyclerView into mRecyclerView on construction, which fails if the
 * id is missing or the view is not a RecyclerView. unbind clears the field and then target, and a
 * second unbind throws IllegalStateException.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class FontPanelBinding<T extends TextFontPanel>
    implements Unbinder
{

    protected T target;

    public FontPanelBinding(T t, Finder finder, Object obj)
    {
        target = t;
        t.mRecyclerView = finder.findRequiredViewAsType(obj, R.id.font_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind()
    {
        TextFontPanel textfontpanel = target;
        if (textfontpanel == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            textfontpanel.mRecyclerView = null;
            target = null;
            return;
        }
    }
}
