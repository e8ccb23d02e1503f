/*
 * Lists a fixed set of bundled fonts as text rows, each drawn in its own typeface and colored by
 * whether it is selected. The static list pairs a display name with a font file. Its index is used
 * for selection here and by getFontPair for callers outside the adapter. The selection is set by
 * index or by matching a file name, and either way every row is redrawn.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.baseutils.utils.FontUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public final class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * There are 18 entries; their order defines the indexes used everywhere else in this class.
     */
    private static List<Pair<String, String>> fonts = new ArrayList<>();

    static {
        fonts.add(new Pair("Roboto-Medium", "Roboto-Medium.ttf"));
        fonts.add(new Pair("PermanentMarker", "PermanentMarker.ttf"));

        fonts.add(new Pair("BEBAS", "BEBAS.ttf"));
        fonts.add(new Pair("Aileron", "Aileron.otf"));

        fonts.add(new Pair("Roboto-Thin", "Roboto-Thin.ttf"));
        fonts.add(new Pair("CaviarDreams", "CaviarDreams.ttf"));

        fonts.add(new Pair("Aleo", "Aleo-Regular.otf"));
        fonts.add(new Pair("AmaticSC", "AmaticSC-Regular.ttf"));

        fonts.add(new Pair("Daniel", "danielbd.ttf"));
        fonts.add(new Pair("SEASRN", "SEASRN.ttf"));

        fonts.add(new Pair("AlexBrush", "AlexBrush-Regular.ttf"));
        fonts.add(new Pair("PUSAB", "PUSAB.otf"));

        fonts.add(new Pair("Lobster", "Lobster_1.3.otf"));
        fonts.add(new Pair("Blackout-2am", "Blackout-2am.ttf"));

        fonts.add(new Pair("Blackout-Midnight", "Blackout-Midnight.ttf"));
        fonts.add(new Pair("Roboto-Regular", "Roboto-Regular.ttf"));

        fonts.add(new Pair("RobotoCondensed", "RobotoCondensed-Regular.ttf"));
        fonts.add(new Pair("Avenir Heavy", "Avenir Heavy.otf"));
    }

    private Context context;
    private int selectedIndex = 0;

    public FontAdapter(Context context) {
        this.context = context;
    }

    public final static Pair<String, String> getFontPair(int pos) {
        // Only the upper end is clamped: pos 30 returns index 17 (Avenir Heavy). Negative
        // positions are passed through unchanged.
        return fonts.get(Math.min(pos, fonts.size() - 1));
    }

    @Override
    public final int getItemCount() {
        return fonts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a plain TextView built in code, and that view is the holder's only view.
        TextView textView = new TextView(context);
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.bg_common_rectangle_item);
        TextHolder textHolder = new TextHolder(textView);
        return textHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Pair<String, String> fontPair = fonts.get(position);
        TextHolder textHolder = (TextHolder) holder;

        textHolder.textView.setText(fontPair.first);
        textHolder.textView.setGravity(Gravity.CENTER);
        Typeface typeface = FontUtils.getTypeface(context, fontPair.second);
        // A font file that fails to load hides its row with GONE but keeps its slot, so indexes
        // stay aligned with the list.
        if (typeface != null) {
            textHolder.textView.setTypeface(typeface);
            textHolder.textView.setVisibility(View.VISIBLE);
        } else {
            textHolder.textView.setVisibility(View.GONE);
        }
        // 设置 font 选中状态
        if (selectedIndex == position) {
            // The selected row uses the color_2acbea resource and the others use white_color.
            textHolder.textView.setTextColor(context.getResources().getColor(R.color.color_2acbea));
        } else {
            textHolder.textView.setTextColor(context.getResources().getColor(R.color.white_color));
        }

        textHolder.textView.setBackgroundResource(R.drawable.bg_common_rectangle_item);

        textHolder.textView.setTextSize(24);
        // A width of -1 is MATCH_PARENT; the height is 47 dp, and the same values are applied on
        // every bind.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, ScreenUtils.dp2px(context, 47));
        textHolder.textView.setLayoutParams(params);
    }


    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    public final void setSelectedFont(String font) {
        // File names are matched ignoring case. With no match, the selection and the display stay
        // as they were.
        for (int i = 0; i < fonts.size(); i++) {
            if (fonts.get(i).second.equalsIgnoreCase(font)) {
                selectedIndex = i;
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    static final class TextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TextHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
