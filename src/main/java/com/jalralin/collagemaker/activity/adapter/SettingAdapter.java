/*
 * Builds the settings list from a caller-owned list of row types. Each row uses the platform
 * two-line item layout: the title goes on the first line, and the current value on the second. The
 * second line is hidden when the row type has no value.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ActivityUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

/**
 * Rows of the settings screen, one per item type: 1 language, 3 save folder, 6 feedback, 7 share
 * the app, 8 rate, 17 Instagram and 18 Facebook logout. A row shows its title and current value.
 */
public final class SettingAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list itself; removeItem changes it in place.
     */
    private final List<Integer> rows;

    public SettingAdapter(Context context, List<Integer> rows) {
        this.context = context;
        this.rows = rows;
    }

    public int getItemType(int position) {
        return rows.get(position);
    }

    public void removeItem(int type) {
        // Boxing picks remove(Object), so removeItem(6) deletes the first row of type 6 rather
        // than the element at index 6.
        rows.remove(Integer.valueOf(type));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row type, so two rows of the same type would share an id.
        return rows.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old text and visibility, so both lines are set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        String title;
        // Stays null for the feedback, share and rate rows, which hides their second line.
        String value = null;
        switch (rows.get(position)) {
            case 1:
                title = context.getString(R.string.language);
                value = ActivityUtils.getLanguageName(context);
                break;
            case 3:
                title = context.getString(R.string.save_path);
                value = AppPreferences.getSavePath(context);
                break;
            case 6:
                title = context.getString(R.string.send_feedback);
                break;
            case 7:
                title = context.getString(R.string.share_app);
                break;
            case 8:
                title = context.getString(R.string.rate_us);
                break;
            // Any type besides 1, 3, 6, 7 and 8 lands here: 17 means Instagram, and every other
            // type means Facebook.
            default:
                NetworkPhotoBase.SourceType source = rows.get(position) == 17
                        ? NetworkPhotoBase.SourceType.Instagram : NetworkPhotoBase.SourceType.Facebook;
                title = context.getString(R.string.logout_source, source.toString());
                // The preference stored under the source's name; when it is null, the row shows
                // only the title.
                value = AppPreferences.getPreferenceString(context, source.toString());
                break;
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(title);
        TextView valueView = (TextView) view.findViewById(android.R.id.text2);
        valueView.setText(value);
        // Set on every bind, so a recycled row that showed a value hides that line again when the
        // new value is null.
        valueView.setVisibility(value == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
