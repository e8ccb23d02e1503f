/*
 * Lays out share target cells as white text labels, one per entry in the package table. The label
 * array resource gives each cell's text. The table gives each cell's tag, which a click handler
 * can use to tell targets apart. A single enabled flag dims and disables every cell at once.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Share targets of the result page, in ResultPresenter.handleShareClick's order. Each cell's tag
 * is the target app's package name; save and "other app" have none. Targets are dimmed until the image is saved.
 */
public final class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed in step with the share_targets labels; that array needs at least as many entries as
     * this table, or binding fails.
     */
    private static final String[] PACKAGES = {null, "com.instagram.android", "com.whatsapp",
            "com.facebook.katana", "com.facebook.orca", "com.twitter.android", "com.google.android.gm", null};
    private final Activity activity;
    private final String[] labels;
    /**
     * Starts enabled; setShareEnabled rebinds every cell.
     */
    private boolean shareEnabled = true;

    public ShareAdapter(Activity activity) {
        this.activity = activity;
        labels = activity.getResources().getStringArray(R.array.share_targets);
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return PACKAGES.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        // The width wraps the label, and the height is fixed at 48dp.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(activity, 48)));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(activity.getResources().getColor(R.color.white_color));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(labels[position]);
        // The first and last entries get a null tag.
        view.setTag(PACKAGES[position]);
        // A disabled cell ignores taps; 0.3 alpha makes the dimmed state visible.
        view.setEnabled(shareEnabled);
        view.setAlpha(shareEnabled ? 1.0f : 0.3f);
    }
}
