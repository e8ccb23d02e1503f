/*
 * Applies a font picked in the font list to the currently selected text item. On an item click it
 * marks the row selected, saves the position and font name in preferences, and sets the typeface
 * and name on the item. It then asks a parent ImageTextFragment to update its alignment state and
 * has the panel refresh its edit layout.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.ClickAdapter;
import com.jalralin.baseutils.utils.FontUtils;
import com.jalralin.collagemaker.activity.adapter.FontAdapter;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;

final class FontItemClickListener extends ClickAdapter
{

    final TextFontPanel panel;

    FontItemClickListener(TextFontPanel textfontpanel, RecyclerView recyclerview)
    {
        super(recyclerview);
        panel = textfontpanel;
    }

    @Override
    public final void onItemClick(android.support.v7.widget.RecyclerView.ViewHolder holder, int i)
    {
        TextItem textitem;
        Pair pair;
        textitem = ItemManager.getInstance().getSelectedTextItem();
        pair = FontAdapter.getFontPair(i);
        // Nothing changes when no text item is selected or the position maps to no font pair; not
        // even the list highlight or the saved position is updated.
        if (textitem == null || pair == null)
        {
            return;
        }
        panel.fontAdapter.setSelectedIndex(i);
        AppPreferences.getPreferences(panel.context).edit().putInt("SelectFontPosition", i).apply();
        Context context = panel.context;
        String second = (String)pair.second;
        // The font name is saved only when it is non-empty, but the item below still receives that
        // name and its typeface either way.
        if (!TextUtils.isEmpty(second))
        {
            AppPreferences.getPreferences(context).edit().putString("KEY_TEXT_FONT", second).apply();
        }
        textitem.setFont(FontUtils.getTypeface(panel.context, (String)pair.second));
        textitem.setFontName((String)pair.second);
        Fragment fragment = panel.getParentFragment();
        if (fragment != null && (fragment instanceof ImageTextFragment))
        {
            ((ImageTextFragment)fragment).updateAlignmentState(textitem);
        }
        panel.refreshEditLayout();
    }
}
