/*
 * Turns the user's drags on the adjust seek bar into values in the fragment's shared filterParams.
 * The parameter it writes is chosen by fragment.selectedAdjust, and the end of each drag is
 * reported through the fragment's onAdjustStopped hook. BaseFilterFragment.updateAdjustSeekBar
 * holds the inverse mappings that put a stored value back on the bar.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.widget.SeekBar;

final class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BaseFilterFragment fragment;

    AdjustSeekListener(BaseFilterFragment f) {
        fragment = f;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes not made by touch are ignored, so moving the bar from code does not write back
        // into filterParams.
        if(fromUser) {
            switch (fragment.selectedAdjust) {
                case 0:
                    fragment.filterParams.setLightness((float) progress / 50.0f);
                    break;
                case 1:
                    // Contrast is centred on 1 with a 0.3 spread: progress 25 gives 0.5 * 0.3 + 1
                    // = 1.15, and updateAdjustSeekBar turns 1.15 back into 25.
                    fragment.filterParams.setContrast(((float) progress / 50.0f) * 0.3f + 1);
                    break;
                case 2:
                    fragment.filterParams.setWarmth((float) progress / 50.0f);
                    break;
                case 3:
                    float saturation = ((float) progress / 50.0f);
                    // Only the positive side is stretched by 1.05, so progress 50 gives 2.05 and
                    // progress -50 gives 0.
                    if (saturation > 0) {
                        saturation = saturation * 1.05f;
                    }
                    fragment.filterParams.setSaturation(saturation + 1);
                    break;
                case 4:
                    fragment.filterParams.setFade((float) progress / 100.0f);
                    break;
                case 5:
                    fragment.filterParams.setHighlights(((float) progress * 0.75f + 50.0f) / 50.0f);
                    break;
                case 6:
                    fragment.filterParams.setShadows(((float) progress * 0.55f + 50.0f) / 50.0f);
                    break;
                case 8:
                    fragment.filterParams.setHue((float) progress / 5.0f);
                    break;
                case 9:
                    fragment.filterParams.setVignette((float) progress / 100.0f);
                    break;
                case 10:
                    fragment.filterParams.setSharpen(0.11f + (float) progress / 100.0f * 0.6f);
                    break;
                case 11:
                    fragment.filterParams.setGrain((float) progress / 100.0f * 0.04f);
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
