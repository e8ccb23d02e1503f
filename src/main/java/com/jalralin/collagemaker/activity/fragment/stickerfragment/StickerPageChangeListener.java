/*
 * Handles sticker pager page changes. Selecting a page switches the fragment to the panel path
 * that BaseStickerPanel.getPath gives for that index, then saves the index in app preferences
 * under DefaultStickerPager. The scroll callbacks do nothing.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppPreferences;

final class StickerPageChangeListener implements ViewPager.OnPageChangeListener {
    final StickerFragment fragment;

    StickerPageChangeListener(StickerFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.selectPanel(BaseStickerPanel.getPath(position));

        SharedPreferences.Editor editor = AppPreferences.getPreferences(CollageMakerApplication
                .getAppContext()).edit();
        editor.putInt("DefaultStickerPager", position);
        // apply writes the preference asynchronously, so page selection does not wait on disk.
        editor.apply();
    }
}
