package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalralin.collagemaker.activity.fragment.commonfragment.ImagePreviewFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.presenter.ResultPresenter;

import java.util.ArrayList;

/**
 * Base of the result pages: layout and binding, the result presenter (sharing, rate prompt), the
 * way home and the full-screen preview of the saved image.
 */
public abstract class BaseResultActivity extends BaseActivity implements View.OnClickListener {
    public BasePresenter presenter;

    protected abstract String getPageName();

    protected abstract int getLayoutId();

    public abstract void showHomeButton();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindLayout(getLayoutId());
        presenter = new ResultPresenter();
    }

    /**
     * Leaves the result page for the home screen, which then stays there.
     */
    protected final void returnToHome() {
        AppState.setFileSource(0);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    protected final void showPreview(String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        Bundle args = new Bundle();
        args.putStringArrayList("Key.Image.Preview.Path", paths);
        FragmentFactory.addFragmentWithFlag(this, ImagePreviewFragment.class, args, true, true);
    }
}
