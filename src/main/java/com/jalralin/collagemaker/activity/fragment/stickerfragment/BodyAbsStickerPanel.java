/*
 * Sticker panel that inflates its own layout, then in onViewCreated starts a StoreConfigLoader
 * config load through a callback bound to this panel and attaches a click handler to the recycler
 * view. The adapter, pending-load flag and sticker-name list are package-visible, which puts them
 * within reach of that callback and handler in the same package.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jalralin.collagemaker.activity.adapter.SquareImageAdapter;
import com.jalralin.collagemaker.model.stickermodel.BaseStickerModel;
import com.jalralin.collagemaker.store.StoreConfigLoader;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

public class BodyAbsStickerPanel extends BaseStickerPanel {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    SquareImageAdapter mAdapter;
    boolean mHasPendingLoad;
    List<String> mStickerNames;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_body_abs_layout;
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);

        // super.onViewCreated runs first, so the base panel's setup is done before the config load
        // and the click handler start.
        StoreConfigLoader.loadConfig(context2, new BodyAbsConfigCallback(this));
        // The handler is built from this panel and the recycler view and is not kept in a field.
        new BodyAbsStickerClickHandler(this, mRecyclerView);
    }

    @Override
    protected final String getStickerPath(final int index) {
        // The path is built by appending the index, so index 3 gives "AnimationSticker_3".
        return "AnimationSticker_" + index;
    }

    @Override
    protected final BaseStickerModel getStickerModel(int index) {
        // No model is offered: this returns null for every index.
        return null;
    }

    @Override
    protected final String getLogTag() {
        return "DarkForcesStickerPanel";
    }
}
