/*
 * Serves sticker panels and their tabs from BaseStickerPanel's static per-position data. Each page
 * is a new panel created for its position, name and this adapter's type. Tab icons and the new
 * mark also come from BaseStickerPanel, while the remote icon URL comes from StoreManager for the
 * same position and type.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalralin.collagemaker.activity.fragment.stickerfragment.BaseStickerPanel;
import com.jalralin.collagemaker.activity.widget.TabProvider;
import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.collagemaker.store.model.StoreItem;

/**
 * One sticker panel per entry of BaseStickerPanel's shared tab lists (type 1 stickers, 2 tattoo).
 * The lists are refilled on a store change, so every page is rebuilt on notifyDataSetChanged.
 */
public final class PanelPagerAdapter extends FragmentStatePagerAdapter implements TabProvider {
    private final int type;

    public PanelPagerAdapter(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        return BaseStickerPanel.createPanel(position, BaseStickerPanel.getName(position), type);
    }

    @Override
    public int getCount() {
        // The count is read again each time the pager asks, so it follows the refilled lists.
        return BaseStickerPanel.initTintViews();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone stops the pager from keeping a panel at a position that
        // now belongs to another entry.
        return POSITION_NONE;
    }

    @Override
    public int getIconResId(int position) {
        return BaseStickerPanel.getId(position);
    }

    @Override
    public boolean hasNewMark(int position) {
        return BaseStickerPanel.isEnabled(position);
    }

    @Override
    public String getStickerIcon(int position) {
        StoreItem item = StoreManager.getInstance().getStickerBean(position, type);
        // Null when the store has no item at this position for this type.
        return item != null ? item.iconUrl : null;
    }
}
