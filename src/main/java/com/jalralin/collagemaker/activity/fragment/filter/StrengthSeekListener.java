/*
 * Seek listener that writes the filter's alpha while the user drags and calls onAdjustStopped on
 * release.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.widget.SeekBar;

/**
 * Strength slider of the selected filter: 0..100 sets the filter's alpha 0..1, applied when the
 * drag ends.
 */
final class StrengthSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BaseFilterFragment fragment;

    StrengthSeekListener(BaseFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set in code arrives with fromUser false and leaves filterParams untouched.
        if (fromUser) {
            // Example: progress 35 gives 0.35f; dividing by a float keeps the fraction.
            fragment.filterParams.setAlpha(progress / 100.0f);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Alpha changes during the drag, but onAdjustStopped runs only once, on release.
        fragment.onAdjustStopped();
    }
}
