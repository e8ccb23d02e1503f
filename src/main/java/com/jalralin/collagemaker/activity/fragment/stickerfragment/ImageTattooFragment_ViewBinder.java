package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import butterknife.Unbinder;
import butterknife.a.c_2;
import butterknife.a.g;

public final class ImageTattooFragment_ViewBinder
        implements g {
    public final Unbinder a(c_2 butterknifefinder, Object target, Object source)
    {
        // target must be an ImageTattooFragment, or the cast throws ClassCastException.
        ImageTattooFragment imagetattoofragment = (ImageTattooFragment)target;
        return new ImageTattooFragment_ViewBinding<>(imagetattoofragment, butterknifefinder, source);
    }
}
