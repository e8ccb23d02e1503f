/*
 * Touch listener for the compare button: calls onHintVisibilityChanged(true) on down and false on
 * up or cancel. Returning true for every event consumes the gesture, so its up or cancel reaches
 * this listener too.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Compare button: the original image shows while it is held down.
 */
final class CompareTouchListener implements View.OnTouchListener {
    final BaseFilterFragment fragment;

    CompareTouchListener(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            fragment.onHintVisibilityChanged(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            fragment.onHintVisibilityChanged(false);
        }
        return true;
    }
}
