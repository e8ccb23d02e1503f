/*
 * Rating prompt with a reject button and a rate button, each handled by its own listener. The
 * listeners record the choice as a tag on the root view, 0 for reject and 1 for rate, so onDismiss
 * can tell a button press from a dismissal without one.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.fragment.filter.BaseFragment;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ViewUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class Give5RateFragment extends BaseFragment {
    /**
     * Kept so onDismiss can read the tag a button listener left on it.
     */
    View rootView;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_give_5_rate_layout;
    }

    @Override
    public final String getFragmentName() {
        return "Give5RateFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        TextView rejectBtn = (TextView) view.findViewById(R.id.reject_btn);
        TextView rateBtn = (TextView) view.findViewById(R.id.give5rate_btn);
        ViewUtils.applyTypeface(rejectBtn, context);
        ViewUtils.applyTypeface(rateBtn, context);
        rejectBtn.setOnClickListener(new RejectClickListener(this));
        rateBtn.setOnClickListener(new RateClickListener(this));
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The tag is set to 1 only when the user chose to rate
        Integer tag = (Integer)rootView.getTag();
        // A null tag means the dialog closed without a button press; then the reject rules apply:
        // rate count 1 with three or more saves sets the saved count to -2, rate count 2 marks the
        // app rated, and any other count changes nothing.
        if (tag == null || tag == 0) {
            int rateCount = AppPreferences.getRateCount(context);
            if (rateCount == 1 && AppPreferences.getSavedCount(context) >= 3) {
                AppPreferences.setSavedCount(context, -2);
                return;
            }
            else if (rateCount == 2) {
                AppPreferences.markRated(context);
                return;
            }
            return;
        }
    }
}
