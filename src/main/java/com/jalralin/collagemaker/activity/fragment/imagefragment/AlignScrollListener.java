package com.jalralin.collagemaker.activity.fragment.imagefragment;

import com.jalralin.collagemaker.activity.widget.RotateScaleBar;

/**
 * Listener of the rotate scale bar: onAlignStart comes before the first degree the user drags
 * to, then onAlignInScroll with each degree.
 */
public abstract class AlignScrollListener implements RotateScaleBar.OnScaleChangeListener {
    private boolean started;

    protected abstract void onAlignStart();

    protected abstract void onAlignInScroll(float degrees);

    @Override
    public final void onScaleChanged(float degrees) {
        if (!started) {
            started = true;
            onAlignStart();
        }
        onAlignInScroll(degrees);
    }
}
