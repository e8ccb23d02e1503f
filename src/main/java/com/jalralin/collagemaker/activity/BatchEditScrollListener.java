/*
 * Locks the batch editor's controls whenever the list is not idle (state 0 is
 * RecyclerView.SCROLL_STATE_IDLE). While it drags or settles, the seek bar is disabled, each
 * listed button is made unclickable and the adapter may recycle. Back at idle, every control is
 * restored and recycling is turned off.
 */
package com.jalralin.collagemaker.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class BatchEditScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {
    final BatchEditActivity activity;

    BatchEditScrollListener(BatchEditActivity activity) {
        this.activity = activity;
    }

    // Controls are only usable while the list is idle
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        boolean clickable = true;
        // Recycling follows the opposite rule from the controls: it is allowed only while the list
        // is moving.
        this.activity.adapter.setAllowRecycle(newState != 0 ? true : false);
        this.activity.mSeekBar.setEnabled(newState != 0 ? false : true);
        this.activity.mBtnBlur.setClickable(newState != 0 ? false : true);
        this.activity.mBtnWhite.setClickable(newState != 0 ? false : true);
        this.activity.mBtnColor.setClickable(newState != 0 ? false : true);
        this.activity.mBtnA1.setClickable(newState != 0 ? false : true);
        this.activity.mBtnB1.setClickable(newState != 0 ? false : true);
        this.activity.mBtnC1.setClickable(newState != 0 ? false : true);
        this.activity.mBtnE1.setClickable(newState != 0 ? false : true);
        this.activity.mBtnF1.setClickable(newState != 0 ? false : true);
        this.activity.mBtnEmoji.setClickable(newState != 0 ? false : true);
        this.activity.mBtnOrnaments.setClickable(newState != 0 ? false : true);
        this.activity.mBtnHalloween.setClickable(newState != 0 ? false : true);
        this.activity.mBtnThanksgiving.setClickable(newState != 0 ? false : true);
        this.activity.mBtnXmas.setClickable(newState != 0 ? false : true);
        // The last button follows the same rule through the clickable flag, which starts true and
        // becomes false for any non-idle state.
        View partyButton = this.activity.mBtnPartyrs;
        if(newState != 0) {
            clickable = false;
        }

        partyButton.setClickable(clickable);
    }
}
