package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.widget.CompoundButton;

/**
 * Handles the snap switch. A change the panel made from code (syncSnapSwitch) is not applied;
 * it only re-arms the flag.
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
        if (!panel.mShouldNotify)
        {
            panel.mShouldNotify = true;
            return;
        } else
        {
            panel.onSnapSwitchChanged(flag);
            return;
        }
    }
}
