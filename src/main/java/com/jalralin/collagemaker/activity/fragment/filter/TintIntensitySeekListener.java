/*
 * Writes the user's drags on the tint intensity bar into the intensity of the tint slot chosen by
 * tintMode, and calls the onAdjustStopped hook when a drag ends.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.widget.SeekBar;

final class TintIntensitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final BaseFilterFragment fragment;

    TintIntensitySeekListener(BaseFilterFragment f) {
        fragment = f;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            switch (fragment.tintMode) {
                case 0:
                    // Progress 0..100 becomes 0..1, so 40 gives 0.4, matching the times-100
                    // scaling in updateTintSeekBar.
                    fragment.filterParams.setHighlightsTintIntensity((float) progress / 100.0f);
                    break;
                case 1:
                    fragment.filterParams.setShadowsTintIntensity((float) progress / 100.0f);
                    break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        fragment.onAdjustStopped();
    }
}
