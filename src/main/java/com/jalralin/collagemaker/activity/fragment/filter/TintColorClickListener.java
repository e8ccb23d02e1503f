/*
 * Applies a tapped swatch to the tint slot chosen by tintMode, taking highlights from
 * tintColorPaletteAlt and shadows from tintColorPalette, then refreshes the tint controls and
 * calls the onAdjustStopped hook.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.view.View;

import com.jalralin.collagemaker.activity.widget.CheckCircleView;

final class TintColorClickListener implements View.OnClickListener {
    final BaseFilterFragment fragment;

    TintColorClickListener(BaseFilterFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        CheckCircleView button = (CheckCircleView) v;
        if (fragment.tintMode == 0) {
            fragment.filterParams.setHighlightsTintColor(fragment.tintColorPaletteAlt[(Integer) button.getTag()]);
            // A real colour starts at intensity 0.5, shown as 50 on the bar; colour 0 (swatch 0)
            // means no tint and sets intensity 0.
            if (fragment.filterParams.getHighlightsTintColor() != 0) {
                fragment.filterParams.setHighlightsTintIntensity(0.5f);
            } else {
                fragment.filterParams.setHighlightsTintIntensity(0);
            }
            fragment.updateTintSeekBar();
        } else {
            fragment.filterParams.setShadowsTintColor(fragment.tintColorPalette[(Integer) button.getTag()]);
            if (fragment.filterParams.getShadowsTintColor() != 0) {
                fragment.filterParams.setShadowsTintIntensity(0.5f);
            } else {
                fragment.filterParams.setShadowsTintIntensity(0);
            }
            fragment.updateTintSeekBar();
        }
        // Buttons are refreshed after the colour is stored so the new swatch is the one marked.
        fragment.updateTintButtons();
        fragment.onAdjustStopped();
    }
}
