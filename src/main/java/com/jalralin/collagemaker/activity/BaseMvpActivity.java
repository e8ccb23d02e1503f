package com.jalralin.collagemaker.activity;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.photocollage.collagemaker.photoeditor.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the home screen and the editors: layout and binding, the presenter from
 * createPresenter(), the event bus, the way out with its "leave without saving?" prompt, and a store load once
 * the screen is first idle.
 */
public abstract class BaseMvpActivity extends BaseActivity {
    public BasePresenter presenter;
    public final AppExitHelper exitHelper = new AppExitHelper();
    protected int orientation;
    private AlertDialog exitDialog;

    protected abstract BasePresenter createPresenter();

    protected abstract String getTagName();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindLayout(getLayoutId());
        orientation = getResources().getConfiguration().orientation;
        presenter = createPresenter();
        presenter.setView(this);
        presenter.onActivityCreate(getIntent(), getIntent() != null ? getIntent().getExtras() : null, savedInstanceState);
        Looper.myQueue().addIdleHandler(new BaseIdleHandler(this));
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    /**
     * Events posted on the app's event bus (menu clicks, refreshes); subclasses handle theirs.
     */
    @Subscribe
    public void onEvent(Object event) {
    }

    /**
     * Reloads what the screen shows from the store; run once the store has started loading.
     */
    protected void refreshStore() {
    }

    /**
     * Asks whether to leave the editor without saving: SaveExitClickListener leaves,
     * SaveCancelClickListener stays.
     */
    final void showExitDialog() {
        exitDialog = new AlertDialog.Builder(this).setMessage(R.string.exit_without_saving)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, null).show();
        exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new SaveCancelClickListener(this));
        exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SaveExitClickListener(this));
    }

    final void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }
}
