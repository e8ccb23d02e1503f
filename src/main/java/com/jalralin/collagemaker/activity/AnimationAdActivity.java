/*
 * Shows a card ad whose close button appears only after a delay, and tears the ad down when the
 * user leaves. onCreate wires the views and starts a background AdLoadTask. Unless the restored
 * flag says the button was already shown, it also posts AnimationAdRunnable to run after five
 * seconds. showCloseButton sets that flag and animates the button in. onResume loads and shows the
 * ad through the wrapper manager singleton and schedules handler message 1, while back presses and
 * onAdClose both route to destroyAd, which clears pending handler messages, destroys the ad and
 * finishes the activity.
 */
package com.jalralin.collagemaker.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalralin.baseutils.utils.DelayUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.advertisement.present.AdHandler;
import com.jalralin.collagemaker.advertisement.present.AdInitializer;
import com.jalralin.collagemaker.advertisement.present.MoPubWrapperManager;
import com.jalralin.collagemaker.common.ActivityUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class AnimationAdActivity extends AppCompatActivity implements AdHandler.AdCloseListener {
    ImageView closeButton;
    CardView adContainer;
    LinearLayout adLayout;
    AdHandler adHandler;
    /**
     * Records whether the close button has been revealed; it is persisted under
     * "mEnabledShowAdClose" so a recreated activity shows the button at once instead of waiting
     * again.
     */
    boolean showAdClose = false;


    Animator.AnimatorListener animatorListener = new AdAnimatorListener(this);

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new AdLayoutListener(this);

    // Makes the close button visible and plays a scale/fade-in animation on it.
    static void showCloseButton(AnimationAdActivity activity) {
        if (activity.closeButton != null) {
            activity.showAdClose = true;
            activity.closeButton.setVisibility(View.VISIBLE);
            ImageView button = activity.closeButton;
            if (button != null) {
                AnimatorSet set = new AnimatorSet();
                // Each property runs through three evenly spaced keyframes over 200 ms, so at 100
                // ms the button is at 0.75 scale and already fully opaque, then grows to full size
                // while alpha holds at 1.
                set.playTogether(ObjectAnimator.ofFloat(button, "scaleX", new float[]{0.1F, 0.75F, 1.0F}),
                        ObjectAnimator.ofFloat(button, "scaleY", new float[]{0.1F, 0.75F, 1.0F}),
                        ObjectAnimator.ofFloat(button, "alpha", new float[]{0.0F, 1.0F, 1.0F}));
                set.setDuration(200L);
                set.start();
            }
        }
    }

    // Drops the layout listener reference; always returns null.
    static ViewTreeObserver.OnGlobalLayoutListener clearLayoutListener(AnimationAdActivity activity) {
        activity.layoutListener = null;
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdInitializer.init(this);
        setContentView(R.layout.animation_ad_activity);
        MoPubWrapperManager.getInstance();
        ActivityUtils.initActivity(this);
        closeButton = (ImageView) findViewById(R.id.close_button);
        adContainer = (CardView) findViewById(R.id.animation_ad_container);
        adLayout = (LinearLayout) findViewById(R.id.animation_ad_layout);
        adHandler = new AdHandler(this);

        new Thread(new AdLoadTask(this)).start();
        closeButton.setOnClickListener(new CloseClickListener(this));
        // savedInstanceState is null on a fresh launch, which leaves showAdClose false so the
        // five-second delay below is scheduled.
        if (savedInstanceState != null) {
            showAdClose = savedInstanceState.getBoolean("mEnabledShowAdClose", false);
        }
        if (!showAdClose) {
            DelayUtils.postDelayed(new AnimationAdRunnable(this), 5000L);
        }
        ViewUtils.setVisible(closeButton, showAdClose ? true : false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdInitializer.init(this);
        MoPubWrapperManager.getInstance().loadAd();
        // Runs on every resume, so each return to the activity queues another message 1 sixty
        // seconds later; destroyAd removes any that are still pending.
        adHandler.sendEmptyMessageDelayed(1, 60000L);
        MoPubWrapperManager.getInstance().showAd(adContainer);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("mEnabledShowAdClose", showAdClose);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        showAdClose = savedInstanceState.getBoolean("mEnabledShowAdClose", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default back handling does not run; the
        // activity closes through the finish call in destroyAd instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            destroyAd();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onAdClose() {
        destroyAd();
    }

    @Override
    public final void onAdFinished() {
    }

    final void destroyAd() {
        LogUtils.log("AnimationAdActivity", "destroy card ad.");
        // Nulling adHandler after release makes a second destroyAd call, for example a back press
        // followed by onAdClose, skip this block, while the wrapper's destroyAd and finish still
        // run again.
        if (adHandler != null) {
            adHandler.release();
            // Dropping queued messages 1 and 2 keeps delayed messages from being delivered to the
            // handler after it has been released.
            adHandler.removeMessages(1);
            adHandler.removeMessages(2);
            adHandler = null;
        }
        MoPubWrapperManager.getInstance().destroyAd();
        AnimationAdActivity.this.finish();
    }
}
