/*
 * Binds a presenter to the fragment and keeps it in step with the fragment lifecycle.
 * onViewCreated registers the fragment on the event bus, creates the presenter and sets the
 * fragment as its view. onActivityCreated and onViewStateRestored run after that and give the
 * presenter the activity intent, the arguments and saved state. onDestroyView unregisters from the
 * bus and onDestroy ends the presenter.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.FragmentView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment that creates a presenter for each view and forwards lifecycle callbacks and saved state
 * to it. Subclasses supply the presenter through createPresenter.
 */
public abstract class BaseMvpFragment<V extends FragmentView, P extends BasePresenter<V>>
        extends BaseFilterFragment implements FragmentView<P> {
    /**
     * Assigned in onViewCreated; null until the first view exists, which the check in onDestroy
     * allows for.
     */
    public P presenter;

    protected abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each new view and unregistered in onDestroyView.
        EventBusManager.getInstance().register(this);
        // The presenter is created after the bus registration, and setView then binds this
        // fragment as its view.
        presenter = createPresenter();
        presenter.setView((V) this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The intent is null when no activity is attached.
        presenter.onActivityCreate(activity != null ? activity.getIntent() : null,
                getArguments(), savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogUtils.info(getLogTag(), "onViewStateRestored");
        // Restore runs only for a recreated fragment; a first start has no bundle.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.info(getLogTag(), "onSaveInstanceState");
        // Presenter state goes into the same bundle that later reaches onActivityCreate and
        // restoreState.
        presenter.saveState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before it ever created a view.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void postEvent(Object event) {
        EventBusManager.getInstance().post(activity, event);
    }

    @Subscribe
    public void onEvent(Object event) {}
}
