/*
 * Hides the snap tip when run (8 is View.GONE). It skips this if the tip view is null or the
 * panel's activity is null or finishing.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

final class TextSnapHideRunnable
    implements Runnable
{

    final TextSnapPanel panel;

    TextSnapHideRunnable(TextSnapPanel textsnappanel)
    {
        panel = textsnappanel;
    }

    @Override
    public final void run()
    {
        if (panel.mTvSnapTip != null && panel.activity != null && !panel.activity.isFinishing())
        {
            panel.mTvSnapTip.setVisibility(8);
        }
    }
}
