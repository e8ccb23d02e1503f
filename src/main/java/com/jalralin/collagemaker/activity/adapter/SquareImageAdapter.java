/*
 * Shows image paths as square tiles whose side is the screen width divided by the column count.
 * Each tile's size is fixed when its holder is created, and ImageLoader loads each path at that
 * size.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalralin.baseutils.utils.ImageLoader;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

public final class SquareImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private int itemSize;

    public SquareImageAdapter(Context context, List<String> paths, int columns) {
        super(R.layout.item_square_image, paths);
        this.context = context;
        // A zero column count falls back to 3, which keeps the division below from being by zero.
        if (columns == 0) {
            columns = 3;
        }
        // E.g. a 1080 px screen with 3 columns gives 360 px tiles.
        this.itemSize = ScreenUtils.getScreenWidth(context) / columns;
    }

    @Override
    protected final BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Width and height are set to the same value, making the tile square.
        params.width = params.height = itemSize;
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected final void convert(BaseViewHolder holder, String path) {
        ImageLoader.getInstance(context).loadImage(path, (ImageView) holder.getView(R.id.item_imageView), itemSize, itemSize);
    }
}
