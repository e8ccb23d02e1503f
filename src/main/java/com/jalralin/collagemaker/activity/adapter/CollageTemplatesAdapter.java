/*
 * Lists the layout-template thumbnails for one photo count, taken from
 * BorderPresets.TEMPLATE_IDS[photoCount]. Each template id serves as the drawable resource and as
 * the image tag. The selected template is tinted white and the rest gray. Clicks go to a
 * TemplateClickListener, which reads the package-visible templateIds, selectedPosition and context
 * fields and reports the choice through OnTemplateSelectedListener.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.common.ViewUtils;
import com.photocollage.collagemaker.photoeditor.R;

public final class CollageTemplatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Integer[] templateIds;
    private final LayoutInflater inflater;
    Context context;
    int selectedPosition = 0;
    private OnTemplateSelectedListener listener;
    private int itemSize;

    public CollageTemplatesAdapter(Context context, int photoCount, int selectedPosition) {
        this.context = context;
        // Counts from 0 to 18 inclusive are accepted; anything else throws before TEMPLATE_IDS is
        // indexed.
        if (photoCount < 0 || photoCount > 18) {
            throw new IllegalArgumentException(
                    "photo count can only be more than 0 and less than 18!");
        }
        this.inflater = LayoutInflater.from(context);
        itemSize = ScreenUtils.dp2px(context, 52);
        this.templateIds = BorderPresets.TEMPLATE_IDS[photoCount];
        this.selectedPosition = selectedPosition;
    }

    public final OnTemplateSelectedListener getListener() {
        return listener;
    }

    public final void setListener(OnTemplateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.recyclerview_collage_templates_item, parent,
                false);
        TemplateHolder holder = new TemplateHolder(rootView);
        // Each holder gets its own click listener at creation time, not at bind time.
        rootView.setOnClickListener(new TemplateClickListener(this, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int templateId = templateIds[position];
        TemplateHolder templateHolder = (TemplateHolder) holder;
        templateHolder.templateImage.setTag(templateId);
        templateHolder.templateImage.setImageResource(templateId);

        int white = Color.rgb(255, 255, 255);
        int gray = Color.rgb(85, 85, 85);
        // Selection is shown only through the color filter: white for the selected position, gray
        // for the others.
        templateHolder.templateImage.setColorFilter(selectedPosition != position ? gray : white);

        // The "new" badge for each template is read from a preference key built as
        // "EnableShowLayoutNewMark" plus the template id, and it defaults to hidden.
        boolean showNewMark = AppPreferences.getPreferences(context)
                .getBoolean("EnableShowLayoutNewMark" + templateId, false);
        ViewUtils.setVisible(templateHolder.newMark, showNewMark);
        // The root's tag is the holder, so TemplateClickListener can read the clicked item's
        // layout position.
        templateHolder.root.setTag(holder);
    }

    @Override
    public final int getItemCount() {
        return templateIds.length;
    }

    /**
     * This skips the constructor's range check and leaves selectedPosition unchanged while the
     * whole list is redrawn.
     */
    public final void setTemplateSet(int photoCount) {
        templateIds = BorderPresets.TEMPLATE_IDS[photoCount];
        notifyDataSetChanged();
    }

    /**
     * Nothing is redrawn here; the caller must notify the adapter for the tint to move.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public static final class TemplateHolder extends RecyclerView.ViewHolder {
        ImageView templateImage;
        View root;
        AppCompatImageView foreground;
        AppCompatImageView newMark;

        public TemplateHolder(View itemView) {
            super(itemView);
            root = itemView;
            templateImage = (ImageView) itemView.findViewById(R.id.collageTemplateImageView);
            foreground = (AppCompatImageView) itemView.findViewById(R.id.foreground);
            newMark = (AppCompatImageView) itemView.findViewById(R.id.new_mark);
            // The foreground overlay is drawn at 25% opacity.
            ViewUtils.setAlpha(foreground, 0.25f);
        }
    }

    public interface OnTemplateSelectedListener {
        /**
         * Gets the chosen position, the cell points from BorderPresets.getLayoutPoints, and
         * whether AbnormityLayouts has points for that template.
         */
        void onTemplateSelected(int position, PointF[][] cellPoints, boolean flag);
    }
}
