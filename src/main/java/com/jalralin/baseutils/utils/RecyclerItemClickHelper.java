/*
 * Attaches itself to a RecyclerView as an item touch listener and feeds each intercepted event to
 * a GestureDetector. On a single tap up it finds the child under the touch, looks up its adapter
 * position and passes parent, holder and position to the one listener set. It never consumes
 * touches, so scrolling and the items' own handlers keep working.
 */
package com.jalralin.baseutils.utils;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on the items of a RecyclerView.
 */
public final class RecyclerItemClickHelper extends RecyclerView.SimpleOnItemTouchListener {
    private final GestureDetector detector;
    private OnItemClickListener listener;

    private RecyclerItemClickHelper(final RecyclerView recyclerView) {
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Taps on empty space, or before a listener is set, are not reported.
                if (child == null || listener == null) {
                    return false;
                }
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                int position = holder.getAdapterPosition();
                // NO_POSITION shows up while the adapter's data is changing; such taps are dropped
                // but still count as handled.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(recyclerView, holder, position);
                }
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(this);
    }

    public static RecyclerItemClickHelper addTo(RecyclerView recyclerView) {
        return new RecyclerItemClickHelper(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        detector.onTouchEvent(e);
        // Returning false leaves the event to the RecyclerView and its children.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position);
    }
}
