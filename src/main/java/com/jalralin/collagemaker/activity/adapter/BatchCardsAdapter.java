/*
 * Shows one card per path from GlItemUtils.getItemPaths(), with every card sized to the rectangle
 * from GlItemUtils.getCardMaxRect. Binding either redraws a card whose bitmap is already in
 * BatchPhotosManager's memory cache or asks that manager to load it, showing the holder's progress
 * bar. Recycling a card evicts its bitmap from the same cache, but only after
 * setAllowRecycle(true) has been called.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.photoproc.glitems.BatchPhotosManager;
import com.jalralin.collagemaker.photoproc.glitems.GlItemUtils;
import com.jalralin.collagemaker.photoproc.glitems.GlItemView;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

public final class BatchCardsAdapter extends RecyclerView.Adapter {
    private final int edgeMargin;
    private final int spacing;
    private boolean mAllowRecycle;
    private Context context;
    private List<String> paths;
    private Rect cardSize;

    public BatchCardsAdapter(Context context) {
        this.context = context;
        this.paths = GlItemUtils.getItemPaths();
        this.cardSize = GlItemUtils.getCardMaxRect(context);
        this.spacing = ScreenUtils.dp2px(context, 5);
        // Half the screen width left beside one card, so the first and last cards can sit
        // centered; e.g. a 1080 px screen and a 900 px card give 90 px.
        this.edgeMargin = (ScreenUtils.getScreenWidth(context) - cardSize.width()) / 2;
        // Eviction on recycle stays off until a caller enables it.
        mAllowRecycle = false;
    }

    public final void setAllowRecycle(boolean allowRecycle) {
        mAllowRecycle = allowRecycle;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are the positions themselves, so an id is tied to a slot, not to a path.
        return position;
    }

    @Override
    public final int getItemCount() {
        // A null path list counts as zero cards.
        return null != paths ? paths.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.batch_card_item_layout,
                parent, false);
        return new BatchCardHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BatchCardHolder cardHolder = (BatchCardHolder) holder;


        ViewGroup.LayoutParams lp = cardHolder.glItemView.getLayoutParams();
        lp.width = cardSize.width();
        lp.height = cardSize.height();
        cardHolder.glItemView.setLayoutParams(lp);
        // glView 需要 position
        cardHolder.glItemView.setTag(Integer.valueOf(position));

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) cardHolder.itemView.getLayoutParams();
        // The first card gets edgeMargin on its left and the last card gets it on its right; every
        // other side gets the 5 dp spacing. A single card gets edgeMargin on both sides.
        mlp.leftMargin = position == 0 ? edgeMargin : spacing;
        mlp.rightMargin = position == (getItemCount() - 1) ? edgeMargin : spacing;
        cardHolder.itemView.setLayoutParams(mlp);
        String currentRequestUrl = paths.get(position);

        // On a cache hit only a redraw is scheduled. Otherwise the manager loads the path at the
        // card's width and height and is passed the position.
        if (null != BatchPhotosManager.getInstance().getBitmapFromMemCache(currentRequestUrl)) {
            // {@link ViewCompat.postInvalidateOnAnimation()} 触发 onDraw()
            ViewCompat.postInvalidateOnAnimation(cardHolder.glItemView);
        } else {
            BatchPhotosManager.getInstance().loadImage(cardHolder.glItemView, cardHolder.progressBar,
                    currentRequestUrl, cardSize.width(), cardSize.height(), position);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder rh) {
        // getAdapterPosition() can be -1 when the holder no longer maps to an item, so it is
        // range-checked before paths is indexed.
        final int position = ((BatchCardHolder) rh).getAdapterPosition();
        if (position < 0 || position >= paths.size()) {
            LogUtils.log("BatchCardsAdapter", "onViewRecycled failed: adapterPosition invalid value");
            return;
        }
        // While recycling is disallowed, cached bitmaps are kept even for views that scroll away.
        if (!mAllowRecycle) {
            LogUtils.log("BatchCardsAdapter", "onViewRecycled failed: mAllowRecycle=" + mAllowRecycle);
            return;
        }
        String path = paths.get(position);
        BatchPhotosManager.getInstance().removeFromMemCache(path);
    }

    /**
     * Holds the card's GlItemView and the progress bar that the loader is given.
     */
    final class BatchCardHolder extends RecyclerView.ViewHolder {
        GlItemView glItemView;
        ProgressBar progressBar;

        BatchCardHolder(View itemView) {
            super(itemView);
            glItemView = (GlItemView) itemView.findViewById(R.id.glItemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }
}
