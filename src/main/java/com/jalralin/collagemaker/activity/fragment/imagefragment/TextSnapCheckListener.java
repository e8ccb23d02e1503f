package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.widget.CompoundButton;

/**
 * Handles the snap switch. While snap is unavailable the new checked state is not applied, and the
 * panel's access$1800 runs instead.
 */
final class TextSnapCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final TextSnapPanel panel;

    TextSnapCheckListener(TextSnapPanel textsnappanel)
    {
        panel = textsnappanel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (!panel.snapAvailable)
        {
            TextSnapPanel.access$1800(panel);
            return;
        } else
        {
            panel.setSnapEnabled(flag);
            return;
        }
    }
}
