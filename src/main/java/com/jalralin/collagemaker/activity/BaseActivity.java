package com.jalralin.collagemaker.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.common.ActivityUtils;
import com.jalralin.collagemaker.iab.IabManager;

/**
 * Base of the app's screens: the chosen language, the layout and its binding, and hiding the ads
 * once the remove-ads purchase is known.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set when the layout could not be inflated or bound; the bound views are then unusable.
     */
    protected boolean mIsLoadXmlError;
    protected IabManager iabHelper;
    private Unbinder unbinder;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ActivityUtils.wrapContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iabHelper = IabManager.getInstance(this);
        iabHelper.setStateListener(new BaseBillingListener(this));
    }

    protected final void bindLayout(int layoutId) {
        try {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        } catch (Exception e) {
            LogUtils.log("BaseActivity", "load layout failed: " + e);
            mIsLoadXmlError = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void removeAds() {
        updateAdVisibility();
    }

    /**
     * Hides this screen's ad views once ads are removed.
     */
    public void updateAdVisibility() {
    }
}
