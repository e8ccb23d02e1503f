/*
 * A panel that inflates a recent-stickers layout, fills a four-column grid from RecentStickerStore
 * through a StickerAdapter, and hides itself when its cancel button is tapped. refreshHistory asks
 * the adapter to redraw after the recent list may have changed.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.adapter.StickerAdapter;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.model.stickermodel.RecentStickerStore;
import com.photocollage.collagemaker.photoeditor.R;

public class HistoryStickerView extends LinearLayout implements View.OnClickListener {

    private ImageButton cancelButton;
    private HeaderGridView stickerGrid;
    private StickerAdapter stickerAdapter;

    public HistoryStickerView(Context context) {
        super(context);
        initView(context);
    }

    public HistoryStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HistoryStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fragment_history_sticker_layout, this);

        cancelButton = (ImageButton) findViewById(R.id.btn_cancel);
        stickerGrid = (HeaderGridView) findViewById(R.id.sticker_gridView);

        cancelButton.setOnClickListener(this);

        stickerGrid.setNumColumns(4);
        // The adapter receives the list the store returns at this moment; refreshHistory never
        // hands it a new one.
        stickerAdapter = new StickerAdapter(context, RecentStickerStore.getRecentStickers());
        stickerGrid.setAdapter(stickerAdapter);
        ViewUtils.applyTypeface((TextView) findViewById(R.id.history_tv), context);
    }

    public final HeaderGridView getStickerGrid() {
        return stickerGrid;
    }

    /**
     * The value returned by getRecentStickers is dropped here. Only notifyDataSetChanged reaches
     * the adapter, so the grid redraws from the list it was given in initView.
     */
    public final void refreshHistory(){
        RecentStickerStore.getRecentStickers();
        if (stickerAdapter != null){
            stickerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel){
            LogUtils.log("TesterLog-Sticker", "点击退出历史使用贴纸界面");
            // The view is hidden rather than removed, so it can be shown again with its grid
            // intact.
            ViewUtils.setVisible(this, false);
        }
    }

}
