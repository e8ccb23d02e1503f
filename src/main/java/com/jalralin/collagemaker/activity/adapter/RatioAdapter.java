/*
 * Lists fixed width:height presets as 50dp text cells. The cell matching the starting ratio is
 * highlighted. A tap moves the highlight and passes the chosen pair to the registered listener.
 * The position travels from bind to click through each cell's tag.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Aspect-ratio presets. A tap marks the preset and reports its width and height; the free editor
 * ignores taps while it is busy.
 */
public final class RatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Each pair is {width, height}; its index is the selection index, and the pair is shown as
     * "w:h".
     */
    private static final int[][] RATIOS = {{1, 1}, {4, 5}, {5, 4}, {3, 4}, {4, 3}, {2, 3}, {3, 2}, {9, 16}, {16, 9}};
    private final Context context;
    private final ImageFreeActivity freeActivity;
    /**
     * Stays -1 when no preset matches the starting ratio, so no cell is highlighted.
     */
    private int selectedIndex = -1;
    private OnRatioSelectedListener listener;

    public interface OnRatioSelectedListener {
        void onRatioSelected(int width, int height);
    }

    public RatioAdapter(Context context, float currentRatio) {
        this(context, currentRatio, null);
    }

    public RatioAdapter(Context context, float currentRatio, ImageFreeActivity freeActivity) {
        this.context = context;
        this.freeActivity = freeActivity;
        for (int i = 0; i < RATIOS.length; i++) {
            // Matches within 0.01. Example: a currentRatio of 0.8 picks 4:5 (index 1), and 0.75
            // picks 3:4 (index 3); a ratio of 0.7 matches nothing.
            if (Math.abs((float) RATIOS[i][0] / RATIOS[i][1] - currentRatio) < 0.01f) {
                selectedIndex = i;
            }
        }
    }

    public void setOnRatioSelectedListener(OnRatioSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return RATIOS.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int size = ScreenUtils.dp2px(context, 50);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        // One listener, the adapter itself, serves every cell; it tells cells apart by tag.
        view.setOnClickListener(this);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // Read back in onClick as the tapped preset's index.
        view.setTag(position);
        view.setText(RATIOS[position][0] + ":" + RATIOS[position][1]);
        view.setTextColor(context.getResources().getColor(position == selectedIndex ? R.color.text_font_selected_color : R.color.white_color));
    }

    @Override
    public void onClick(View view) {
        // With the short constructor there is no editor to check, so every tap goes through.
        if (freeActivity != null && freeActivity.isBusy()) {
            return;
        }
        // The highlight moves even when no listener is set.
        selectedIndex = (Integer) view.getTag();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onRatioSelected(RATIOS[selectedIndex][0], RATIOS[selectedIndex][1]);
        }
    }
}
