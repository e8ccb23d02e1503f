/*
 * Binds TextSnapPanel's tv_text_snap label and switch_snap SwitchCompat into mTvTextSnap and
 * mSwitchSnap. Both are required, so a missing id or a wrong view type fails construction. unbind
 * nulls both fields and then target, and a second call throws IllegalStateException. No listener
 * is attached here.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.photocollage.collagemaker.photoeditor.R;

public final class TextSnapPanelBinding<T extends TextSnapPanel>
    implements Unbinder
{

    protected T target;

    public TextSnapPanelBinding(T t, Finder finder, Object obj)
    {
        target = t;
        t.mTvTextSnap = finder.findRequiredViewAsType(obj, R.id.tv_text_snap, "field 'mTvTextSnap'", TextView.class);
        t.mSwitchSnap = finder.findRequiredViewAsType(obj, R.id.switch_snap, "field 'mSwitchSnap'", SwitchCompat.class);
    }

    @Override
    public final void unbind()
    {
        TextSnapPanel textsnappanel = target;
        if (textsnappanel == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            textsnappanel.mTvTextSnap = null;
            textsnappanel.mSwitchSnap = null;
            target = null;
            return;
        }
    }
}
