/*
 * ButterKnife ViewBinder whose bind() casts the target to GeneralStickerPanel and returns a
 * GeneralStickerPanel_ViewBinding built from the finder and source as the Unbinder; a target of
 * another type throws ClassCastException.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GeneralStickerPanel_ViewBinder
    implements ViewBinder<Object>
{

    public GeneralStickerPanel_ViewBinder()
    {
    }

    public final Unbinder bind(Finder butterknifefinder, Object target, Object source)
    {
        return new GeneralStickerPanel_ViewBinding<>((GeneralStickerPanel)target, butterknifefinder, source);
    }
}
