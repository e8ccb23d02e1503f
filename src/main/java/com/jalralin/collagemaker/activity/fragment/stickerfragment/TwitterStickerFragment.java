/*
 * A sticker panel that lists stickers in a vertical RecyclerView backed by StickerListAdapter and
 * adds the one the user picks. The adapter reports each pick through onPairSelected. That method
 * logs the choice, resolves a drawable resource by name and passes it to the base panel's
 * addStickerItem. Models looked up by position come from the recent-sticker store.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.adapter.EmojiBaseAdapter;
import com.jalralin.collagemaker.activity.adapter.StickerListAdapter;
import com.jalralin.collagemaker.model.stickermodel.BaseStickerModel;
import com.jalralin.collagemaker.model.stickermodel.RecentStickerStore;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

public final class TwitterStickerFragment extends BaseStickerPanel implements EmojiBaseAdapter.OnPairSelectedListener {
    private RecyclerView recyclerView;
    private StickerListAdapter stickerAdapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_twitter_sticker_layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.emoji_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context2));
        stickerAdapter = new StickerListAdapter(context2);
        // The fragment registers itself as the adapter's listener, so picks in the list reach
        // onPairSelected.
        stickerAdapter.setListener(this);
        recyclerView.setAdapter(stickerAdapter);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The null check makes repeated onDestroyView calls skip the release. The adapter is
        // created again in the next onViewCreated.
        if (stickerAdapter != null) {
            stickerAdapter.release();
            stickerAdapter = null;
        }
    }

    @Override
    protected final String getStickerPath(int position) {
        return "";
    }

    @Override
    protected final BaseStickerModel getStickerModel(int position) {
        List<BaseStickerModel> stickers = RecentStickerStore.getRecentModels();
        // Out-of-range positions return null instead of throwing, and so does every index when the
        // recent list is empty. For example, with 3 recent stickers, positions 3 and -1 both
        // return null.
        if (position < 0 || position >= stickers.size()) {
            return null;
        }
        return stickers.get(position);
    }

    @Override
    protected final String getLogTag() {
        return "TwitterStickerPanel";
    }

    @Override
    public final void onPairSelected(String path, String name) {
        reportStickerEvent(path, name);
        // Only a positive resource id is turned into a URI. Otherwise null is passed as the
        // sticker's source, along with the path.
        int resId = ScreenUtils.getResIdByName(context2, name);
        addStickerItem(path, resId > 0 ? ScreenUtils.getResourceUri(context2, resId) : null, 0.0f);
    }
}
