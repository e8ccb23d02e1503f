/*
 * Handles taps on a template thumbnail. It moves the adapter's selection, and when the tapped
 * template differs from the one stored for the current photo count, it stores the new one, clears
 * its "new" badge and notifies the adapter's listener.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.adapter.CollageTemplatesAdapter.TemplateHolder;
import com.jalralin.collagemaker.appdata.AbnormityLayouts;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;

final class TemplateClickListener implements View.OnClickListener {
    final CollageTemplatesAdapter adapter;
    final TemplateHolder holder;

    TemplateClickListener(CollageTemplatesAdapter adapter, TemplateHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored while PhotoGridManager reports that it is loading.
        if (PhotoGridManager.getInstance(adapter.context).isLoading()) {
            LogUtils.log("CollageTemplatesAdapter", "Click when isLoading");
            return;
        }
        // The view's tag is the holder set in onBindViewHolder, and its layout position becomes
        // the selection even when no listener is set.
        adapter.selectedPosition = ((TemplateHolder) v.getTag()).getLayoutPosition();
        adapter.notifyDataSetChanged();
        // This reads the template currently saved for this photo count, which is compared with the
        // tap to skip re-selecting the same template.
        int templateId = AppPreferences
                .getTemplateDrawableId(adapter.context, ItemUtils.getPhotoCount());
        if (adapter.getListener() != null
                && adapter.templateIds[adapter.selectedPosition] != templateId) {
            int templateId1 = adapter.templateIds[adapter.selectedPosition];
            AppPreferences
                    .setTemplateDrawableId(adapter.context, ItemUtils.getPhotoCount(), templateId1);
            // Hiding the badge is also saved to preferences, so it stays hidden on later binds.
            if (ViewUtils.isVisible(holder.newMark)) {
                ViewUtils.setVisible(holder.newMark, false);
                AppPreferences.setShowLayoutNewMark(adapter.context, templateId1, false);
            }
            adapter.getListener().onTemplateSelected(adapter.selectedPosition,
                    BorderPresets.getLayoutPoints(templateId1), AbnormityLayouts.hasLayoutPoints(templateId1));
        }
    }
}
