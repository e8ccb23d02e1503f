package com.jalralin.baseutils.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Base for item tap handlers: creating one attaches it to the RecyclerView.
 */
public abstract class ClickAdapter {

    protected ClickAdapter(RecyclerView recyclerView) {
        RecyclerItemClickHelper.addTo(recyclerView).setOnItemClickListener(
                (parent, holder, position) -> onItemClick(holder, position));
    }

    public abstract void onItemClick(RecyclerView.ViewHolder holder, int position);
}
