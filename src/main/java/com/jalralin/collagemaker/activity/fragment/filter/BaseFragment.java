/*
 * Subclasses supply a layout id and a tag name. onCreateView inflates the layout and binds
 * ButterKnife fields and listeners, keeping the Unbinder that onDestroyView releases, so bound
 * views are valid only between those two calls. context is captured in onAttach for subclasses.
 * showFragment logs rather than throws when show fails.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs: inflates and binds getLayoutId(), shows itself tagged with
 * getFragmentName() and closes without risking a state-loss error.
 */
public abstract class BaseFragment extends DialogFragment {
    public Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    public abstract String getFragmentName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; relies on onCreateView having run first.
        unbinder.unbind();
    }

    public void showFragment(FragmentManager manager) {
        try {
            // Tagging with getFragmentName lets the FragmentManager find the dialog under that
            // name.
            show(manager, getFragmentName());
        } catch (IllegalStateException e) {
            // show throws once the host's state is saved; the dialog is then simply not shown.
            e.printStackTrace();
        }
    }

    public void close() {
        dismissAllowingStateLoss();
    }
}
