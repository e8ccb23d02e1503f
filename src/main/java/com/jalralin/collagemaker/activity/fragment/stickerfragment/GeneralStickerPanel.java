/*
 * Sticker panel that loads the store config through a GeneralStickerConfigListener and wires item
 * taps through a GeneralStickerItemClickListener, both created in onViewCreated from this panel.
 * It returns null for both the sticker path and the sticker model at every index. The name list,
 * adapter and pending-load flag are package-visible.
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

public class GeneralStickerPanel extends BaseStickerPanel
{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    boolean mHasPendingLoad;
    List<String> mStickerNames;
    SquareImageAdapter mAdapter;

    public GeneralStickerPanel()
    {
    }

    protected final int getLayoutId()
    {
        return R.layout.fragment_general_sticker_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // super.onViewCreated runs first, so the base setup is done before the config load begins.
        StoreConfigLoader.loadConfig(context2, new GeneralStickerConfigListener(this));
        // The listener is constructed with the recycler view and is not stored.
        new GeneralStickerItemClickListener(this, mRecyclerView);
    }

    protected final String getStickerPath(int i)
    {
        return null;
    }

    protected final BaseStickerModel getStickerModel(int i)
    {
        return null;
    }

    protected final String getLogTag()
    {
        return "GeneralStickerPanel";
    }


}
