package com.jalralin.collagemaker.activity.widget;

import android.widget.SeekBar;

/**
 * Keeps the label of a SeekBarWithTextView in step with its bar and passes the bar's events on
 * to the view's listener.
 */
final class SeekBarTextChangeListener implements SeekBar.OnSeekBarChangeListener {
    final SeekBarWithTextView view;

    SeekBarTextChangeListener(SeekBarWithTextView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        view.updateText();
        if (view.seekListener != null) {
            // the listener gets the value of the range (e.g. -50..50), not the bar's 0-based progress
            view.seekListener.onProgressChanged(seekBar, view.getValue(), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (view.seekListener != null) {
            view.seekListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (view.seekListener != null) {
            view.seekListener.onStopTrackingTouch(seekBar);
        }
    }
}
