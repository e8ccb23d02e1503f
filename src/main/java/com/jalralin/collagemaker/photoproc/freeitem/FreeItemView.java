package com.jalralin.collagemaker.photoproc.freeitem;

import android.content.Context;

import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemView;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;

/**
 * Canvas of the free collage: the item view without a grid, reporting to a FreeItemListener.
 * While locked (loading, saving) it ignores touches.
 */
public class FreeItemView extends ItemView {
    /** Item touches of the free screen. */
    public interface FreeItemListener {
        void onTouchDownItem(GraphicItem selected, GraphicItem touched);

        void onDeleteItem(GraphicItem item);

        void onEditItem(GraphicItem item);

        void onMirrorItem(GraphicItem item);

        void onDoubleTapItem(GraphicItem item);

        void onSingleTapItem(GraphicItem previous, GraphicItem tapped);

        /** A move, pinch or rotation of the item ended. */
        void onItemAdjusted(GraphicItem item);

        /** A tap outside every item left the given (previously selected) item. */
        void onTextItemSelected(GraphicItem item);

        void onTextItemChanged(TextItem item);

        void invalidateView();

        void onViewInvalidated();
    }

    public boolean locked;
    private FreeItemListener listener;
    /** The item selected when the current touch began. */
    private GraphicItem previous;

    public FreeItemView(Context context) {
        super(context);
    }

    public void setListener(FreeItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isTouchable() {
        return !locked && listener != null && super.isTouchable();
    }

    /** Photos draw their own outline when highlighted; only text and stickers get handles. */
    @Override
    protected boolean hasHandles(GraphicItem item) {
        return !(item instanceof BitmapFreeItem) && super.hasHandles(item);
    }

    @Override
    protected void dispatchTouchDown(GraphicItem current, GraphicItem touched) {
        previous = current;
        for (BitmapFreeItem item : ItemUtils.getFreeItems()) {
            item.setHighlighted(item == touched);
        }
        listener.onTouchDownItem(current, touched);
        if (touched instanceof TextItem) {
            listener.onTextItemChanged((TextItem) touched);
        }
    }

    @Override
    protected void dispatchDelete(GraphicItem item) {
        listener.onDeleteItem(item);
        listener.invalidateView();
    }

    @Override
    protected void dispatchEdit(GraphicItem item) {
        listener.onEditItem(item);
    }

    @Override
    protected void dispatchMirror(GraphicItem item) {
        listener.onMirrorItem(item);
        listener.invalidateView();
    }

    @Override
    protected void dispatchDoubleTap(GraphicItem item) {
        listener.onDoubleTapItem(item);
    }

    @Override
    protected void dispatchSingleTap(GraphicItem tapped, GraphicItem current) {
        if (tapped == null) {
            listener.onTextItemSelected(current);
        } else {
            listener.onSingleTapItem(previous, tapped);
        }
    }

    @Override
    protected void dispatchAdjusted(GraphicItem item) {
        if (moved) {
            listener.onItemAdjusted(item);
        }
        listener.onViewInvalidated();
    }

    @Override
    protected void dispatchLongClick() {
    }
}
