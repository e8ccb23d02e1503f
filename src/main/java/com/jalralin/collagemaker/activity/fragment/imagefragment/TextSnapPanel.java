/*
 * A panel with one switch that sets the snap mode of the currently selected text item.
 * onViewCreated seeds the switch from the selected item and then installs TextSnapCheckListener. A
 * switch change reaches onSnapSwitchChanged, which saves the mode to AppPreferences, applies it to
 * the item, refreshes the item and the parent ImageTextFragment, and shows a tip, scheduling
 * mHideRunnable 1000 ms later. syncSnapSwitch pushes an item's state onto the switch from code and
 * sets mShouldNotify accordingly.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalralin.collagemaker.activity.fragment.filter.BaseMvpPanel;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.mvp.presenter.BaseItemPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;
import com.photocollage.collagemaker.photoeditor.R;

public class TextSnapPanel extends BaseMvpPanel {
    /**
     * Held in one field so that removeCallbacks can cancel a pending run before a new one is
     * posted.
     */
    private Runnable mHideRunnable = new TextSnapHideRunnable(this);
    /**
     * Cleared by syncSnapSwitch just before it changes the switch from code.
     */
    boolean mShouldNotify = true;
    @BindView(R.id.switch_snap)
    SwitchCompat mSwitchSnap;
    @BindView(R.id.tv_text_snap)
    TextView mTvTextSnap;
    TextView       mTvSnapTip;

    @Override
    protected final boolean resetFitLayout() {
        return false;
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new BaseItemPresenter<>();
    }

    @Override
    protected final boolean shouldShowAdLayoutOnDestroy() {
        return false;
    }

    @Override
    protected final boolean readFilterJson() {
        return false;
    }

    @Override
    protected final boolean shouldShowMenuOnDestroy() {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_text_snap_layout;
    }

    @Override
    protected final String getLogTag() {
        return "TextSnapPanel";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewUtils.applyTypeface(this.mTvTextSnap, this.context);
        ViewUtils.applyTypeface(this.context, this.mTvTextSnap);
        this.mTvSnapTip = (TextView) view.findViewById(R.id.tv_snap_tip);
        TextItem selectedTextItem = ItemUtils.getSelectedTextItem();
        // When no text item is selected, or the selected item has snap disabled, the switch starts
        // unchecked.
        boolean checked = false;
        if (selectedTextItem != null && selectedTextItem.isSnapEnabled()) {
            checked = true;
        }
        this.mSwitchSnap.setChecked(checked);
        // The listener is attached only after setChecked above, so seeding the initial state
        // neither fires it nor saves a mode.
        this.mSwitchSnap.setOnCheckedChangeListener(new TextSnapCheckListener(this));

    }

    /**
     * Does nothing while no text item is selected. Otherwise the chosen mode is written both to
     * preferences and to the item itself.
     */
    public final void onSnapSwitchChanged(boolean checked) {
        int i;
        TextItem selectedTextItem = ItemUtils.getSelectedTextItem();
        if (selectedTextItem != null) {
            Context context = this.context;
            // snap mode: 1 when the switch is on, 2 when it is off
            if (checked) {
                i = 1;
            } else {
                i = 2;
            }
            AppPreferences.setTextSnapMode(context, i);
            selectedTextItem.setSnapMode(i);
            selectedTextItem.refresh();
            // Only an ImageTextFragment parent is asked to update its display size; any other
            // parent, or none, is skipped.
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && (parentFragment instanceof ImageTextFragment)) {
                ((ImageTextFragment) parentFragment).updateDisplaySize();
            }
            refreshItemView();
            // The tracked event and the tip text come from isSnapEnabled after the new mode is
            // applied, not from the switch. Calling removeCallbacks before postDelayed restarts
            // the 1000 ms timer, so rapid toggles run mHideRunnable once, one second after the
            // last toggle.
            if (this.mTvSnapTip != null && selectedTextItem != null) {
                SecondaryTracker.sendEventAfterClear(this.context, "ImageEdit", "Text", selectedTextItem.isSnapEnabled() ? "Snap On" : "Snap Off");
                this.mTvSnapTip.setText(selectedTextItem.isSnapEnabled() ? R.string.snap_on : R.string.snap_off);
                this.mTvSnapTip.setVisibility(View.VISIBLE);
                this.mTvSnapTip.removeCallbacks(this.mHideRunnable);
                this.mTvSnapTip.postDelayed(this.mHideRunnable, 1000);
            }
        }
    }

    public final void syncSnapSwitch(TextItem textItem) {
        // A null item leaves both the switch and the flag untouched.
        if (textItem != null) {
            // mShouldNotify becomes false exactly when the setChecked call below will flip the
            // switch. Example: with the switch on and an item whose snap is disabled, the flag
            // becomes false and the switch turns off; if the two already match, the flag stays
            // true and nothing changes.
            this.mShouldNotify = this.mSwitchSnap.isChecked() == textItem.isSnapEnabled();
            this.mSwitchSnap.setChecked(textItem.isSnapEnabled());
        }
    }
}
