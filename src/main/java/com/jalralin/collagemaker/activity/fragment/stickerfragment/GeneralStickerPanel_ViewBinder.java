package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.g;

public final class GeneralStickerPanel_ViewBinder
    implements g
{

    public GeneralStickerPanel_ViewBinder()
    {
    }

    /**
     * target must be a GeneralStickerPanel, or the cast throws ClassCastException.
     */
    public final Unbinder a(c_2 butterknifefinder, Object target, Object source)
    {
        return new GeneralStickerPanel_ViewBinding<>((GeneralStickerPanel)target, butterknifefinder, source);
    }
}
