/*
 * Forwards clicks from FeedbackFragment's buttons to the listener the fragment holds at click
 * time; if none has been set, the click is dropped.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    FeedbackClickListener(final FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        if (this.fragment.clickListener != null) {
            this.fragment.clickListener.onClick(view);
        }
    }
}
