/*
 * Sticker panel that lists the seasonal sticker set in a three-column grid. onAttach fetches the
 * models from RecentStickerStore and onViewCreated shows them. onResume creates the image
 * downloader for the seasonal unzip folder, and onDestroyView releases it. Taps reported by the
 * adapter resolve the model and pass it to the base panel's download step.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.jalralin.collagemaker.activity.adapter.StickerAdapter;
import com.jalralin.collagemaker.model.stickermodel.BaseStickerModel;
import com.jalralin.collagemaker.model.stickermodel.RecentStickerStore;
import com.jalralin.collagemaker.udpate.StickerPathUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

public final class HotStickerFragment extends BaseStickerPanel
        implements StickerAdapter.StickerItemClickListener {

    private List<BaseStickerModel> stickerList;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The list is fetched on attach so it exists before onViewCreated builds the adapter.
        stickerList = RecentStickerStore.getStickers("seasonal");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_emoji_sticker_layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView = view.findViewById(R.id.sticker_gridView);
        gridView.setNumColumns(3);
        // A transparent selector hides the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(0));

        StickerAdapter adapter = new StickerAdapter(context, stickerList);
        adapter.setItemClickListener(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final String unzipPath = StickerPathUtils.getUnzipPath(context,
                "seasonal");
        // A new downloader is created on every resume, pointed at the folder the seasonal stickers
        // unpack into.
        imageDownloader = RecentStickerStore.createImageDownloader(unzipPath);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The store's downloader is cleared only if onResume created one.
        if (imageDownloader != null) {
            RecentStickerStore.clearImageDownloader();
            imageDownloader = null;
        }
    }

    @Override
    protected final String getStickerPath(int position) {
        return "HotSticker";
    }

    @Override
    protected final BaseStickerModel getStickerModel(int position) {
        // Positions outside the list return null instead of throwing.
        return position >= 0 && position < stickerList.size() ? stickerList.get(position) : null;
    }

    @Override
    protected final String getLogTag() {
        return "HotStickerPanel";
    }

    @Override
    public final void onStickerItemClick(View v, int position) {
        // The model for the tapped position goes, with its view, to the base panel's download
        // step; a null model is passed on as is.
        downloadStickerModel(v, position, getStickerModel(position));
    }
}
