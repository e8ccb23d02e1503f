/*
 * View binding for ImageTattooFragment: the constructor looks up the opacity seek bar, the eraser
 * and opacity buttons and the add button by id and stores them in the fragment, and unbind clears
 * all four fields and the target.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.support.v7.widget.AppCompatImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalralin.collagemaker.activity.widget.SeekBarWithTextView;
import com.photocollage.collagemaker.photoeditor.R;

public final class ImageTattooFragment_ViewBinding<T extends ImageTattooFragment> implements Unbinder
{
    protected T target;

    public ImageTattooFragment_ViewBinding(T target, Finder finder, Object source)
    {
        this.target = target;
        // Each lookup is required and typed, so a layout that lacks one of these ids, or holds a
        // different view type there, fails at bind time.
        target.mSeekBar = finder.findRequiredViewAsType(source, R.id.tattoo_opacity_seekbar, "field 'mSeekBar'", SeekBarWithTextView.class);
        target.mBtnEraser = finder.findRequiredViewAsType(source, R.id.btn_tattoo_eraser, "field 'mBtnEraser'", LinearLayout.class);
        target.mBtnOpacity = finder.findRequiredViewAsType(source, R.id.btn_tattoo_opacity, "field 'mBtnOpacity'", LinearLayout.class);
        target.mBtnAdd = finder.findRequiredViewAsType(source, R.id.btn_add_tattoo, "field 'mBtnAdd'", AppCompatImageView.class);
    }

    @Override
    public final void unbind()
    {
        T target = this.target;
        // Calling unbind twice throws, because the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSeekBar = null;
        target.mBtnEraser = null;
        target.mBtnOpacity = null;
        target.mBtnAdd = null;
        this.target = null;
    }
}
