/*
 * Shows a screen that lets the user unlock a store sticker by watching an ad, or switch to the
 * remove-ads page. The sticker arrives through setStickerBean or, after recreation, from the saved
 * state. onViewCreated then posts message 1 to MessageHandler, which draws the prompt. A watch
 * click posts message 2 (loading) and tries a video ad, then an interstitial; if neither can be
 * shown, it posts message 4 after three seconds to unlock anyway. adShowing records that an ad was
 * requested, and onResume reads the ad managers' outcome to unlock and close the fragment, or
 * posts message 3 (failed). Every screen change runs through the handler, whose weak reference
 * lets it drop messages once the fragment is gone.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.jalralin.baseutils.utils.BitmapRecycler;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.widget.CircularProgressView;
import com.jalralin.collagemaker.advertisement.card.VideoAdManager;
import com.jalralin.collagemaker.advertisement.interstitial.AdType;
import com.jalralin.collagemaker.advertisement.interstitial.InterstitialAdManager;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.store.RemoveAdsFragment;
import com.jalralin.collagemaker.store.StoreImageTarget;
import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.collagemaker.store.model.StoreItem;
import com.photocollage.collagemaker.photoeditor.R;

import java.lang.ref.WeakReference;

public class UnLockStickerFragment extends Fragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to set the bound
     * views back to null.
     */
    protected Unbinder unbinder;
    @BindView(R.id.iv_loading)
    CircularProgressView mProgress;
    @BindView(R.id.iv_icon)
    AppCompatImageView mIvIcon;
    @BindView(R.id.iv_reload)
    ImageView mIvRetry;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.tv_desc)
    TextView mTextDesc;
    @BindView(R.id.tv_watch)
    TextView mBtnWatch;
    @BindView(R.id.tv_removeads)
    TextView mBtnRemoveAd;
    @BindView(R.id.v_line)
    View mLine;
    String tag = "UnLockStickerFragment";
    /**
     * Sticker to unlock. It may be null: the watch click then closes the fragment, and the handler
     * cases skip the icon load or the unlock.
     */
    StoreItem stickerBean;
    /**
     * Created in onViewCreated, so it is null before the view exists; onClick uses it without a
     * null check.
     */
    Handler handler;
    /**
     * When true, onResume closes the fragment at once without checking any ad.
     */
    boolean unlocked;
    /**
     * Set when a video or interstitial was requested, so the next onResume knows to check the ad
     * result; it is also saved and restored across recreation.
     */
    boolean adShowing;

    /**
     * Must be called before the view is created for the prompt to load the sticker icon; after
     * recreation the field is rebuilt from the saved bundle instead.
     */
    public final void setStickerBean(StoreItem stickerBean) {
        this.stickerBean = stickerBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_unlock_sticker_layout, container, false);
        // Binding happens on the inflated view, so the @BindView fields are usable from here until
        // onDestroyView unbinds them.
        this.unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // The saved values are used only when no sticker was set through setStickerBean. A
            // missing activeType falls back to 1, the only type the watch button acts on.
            if (this.stickerBean == null) {
                this.stickerBean = new StoreItem();
                this.stickerBean.activeType = savedInstanceState.getInt("activeType", 1);
                this.stickerBean.name = savedInstanceState.getString("stickerName");
                this.stickerBean.iconUrl = savedInstanceState.getString("iconURL");
                this.stickerBean.packageUrl = savedInstanceState.getString("packageURL");
            }
            this.adShowing = savedInstanceState.getBoolean("mAdShowing", false);
        }
        // The handler and its first message are created on every view creation, so the prompt is
        // redrawn after recreation too.
        this.handler = new MessageHandler(this);
        this.handler.sendEmptyMessage(1);
        // Both ad managers report back through listener objects built with this fragment;
        // onDestroyView sets them to null again.
        VideoAdManager.getInstance().setListener(this.cardAdListener);
        InterstitialAdManager.setListener(this.adListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing, not even adShowing, is saved while the sticker is null.
        if (outState != null && this.stickerBean != null) {
            outState.putString("stickerName", this.stickerBean.name);
            outState.putInt("activeType", this.stickerBean.activeType);
            outState.putString("iconURL", this.stickerBean.iconUrl);
            outState.putString("packageURL", this.stickerBean.packageUrl);
            outState.putBoolean("mAdShowing", this.adShowing);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts any icon animation, such as the loading spin, that onPause cancelled.
        if (!(this.mIvIcon == null || this.mIvIcon.getAnimation() == null)) {
            this.mIvIcon.getAnimation().start();
        }
        if (this.unlocked) {
            FragmentFactory.removeFragment((AppCompatActivity) getActivity(), UnLockStickerFragment.class);
        } else if (this.adShowing) {
            if (VideoAdManager.getInstance().getState() == 2) {
                StoreManager.getInstance().unlock(this.stickerBean);
                FragmentFactory.removeFragment((AppCompatActivity) getActivity(), UnLockStickerFragment.class);
            } else if (VideoAdManager.getInstance().getState() == 3) {
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(3);
                }
            } else if (InterstitialAdManager.consumeAdShown()) {
                StoreManager.getInstance().unlock(this.stickerBean);
                FragmentFactory.removeFragment((AppCompatActivity) getActivity(), UnLockStickerFragment.class);
            }
            VideoAdManager.getInstance().reset();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!(this.mIvIcon == null || this.mIvIcon.getAnimation() == null)) {
            this.mIvIcon.getAnimation().cancel();
        }
    }

    /**
     * One handler serves the cancel, watch and remove-ads views; other ids do nothing.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                FragmentFactory.removeFragment((AppCompatActivity) getActivity(), getClass());
                return;
            case R.id.tv_watch:
                // Without a sticker there is nothing to unlock, so the fragment just closes.
                if (this.stickerBean == null) {
                    LogUtils.log(this.tag, "mStickerBean is null !!!");
                    FragmentFactory.removeFragment((AppCompatActivity) getActivity(), UnLockStickerFragment.class);
                    return;
                } else if (BitmapRecycler.isNetworkAvailable(CollageMakerApplication.getAppContext())) {
                    // Only activeType 1 starts the unlock flow; any other value leaves the screen
                    // unchanged.
                    if (this.stickerBean.activeType == 1) {
                        // The loading screen is shown first, before trying the video ad, then the
                        // interstitial, then the timed fallback.
                        this.handler.sendEmptyMessage(2);
                        VideoAdManager.getInstance();
                        if (VideoAdManager.canShowVideo()) {
                            LogUtils.log("TesterLog-Sticker", "点击播放视频解锁贴纸");
                            AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "UnlockStatus", "Video");
                            // adShowing must be set before the ad covers the screen so that
                            // onResume can act on its result.
                            this.adShowing = true;
                            VideoAdManager.getInstance().requestShow();
                            return;
                        }
                        AdType adType = AdType.AD_TYPE_PHOTO_UNLOCK_STICKERS;
                        if (InterstitialAdManager.show(adType, null)) {
                            LogUtils.log("TesterLog-Sticker", "弹出全屏广告解锁贴纸");
                            this.adShowing = true;
                            AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "UnlockStatus", "InterstitialAd");
                            return;
                        }
                        // With neither ad available, both managers are prepared for a later
                        // attempt. If the view is destroyed within the 3000 ms wait, the delayed
                        // message 4 is removed, so no unlock happens.
                        VideoAdManager.getInstance().markActivityReady(AppState.mainActivity);
                        InterstitialAdManager.preload(getContext(), adType);
                        // No ad could be shown: unlock after a short wait
                        this.handler.sendEmptyMessageDelayed(4, 3000);
                        return;
                    }
                    return;
                } else {
                    // Without network, the screen stays on the prompt; a long toast is shown and
                    // two analytics events record the failure.
                    Toast.makeText(CollageMakerApplication.getAppContext(), R.string.network_error, 1).show();
                    AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "UnlockFailed", this.stickerBean.name);
                    AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "UnlockStatus", "NoNetwork");
                    return;
                }
            case R.id.tv_removeads:
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "EntryRemoveAds", "UnlockFragment");
                // This fragment is removed before RemoveAdsFragment is added into the store's
                // full-screen container with bottom slide animations. commitAllowingStateLoss lets
                // the transaction go through even after state was saved, and the back stack entry
                // lets Back remove it.
                FragmentFactory.removeFragment((AppCompatActivity) getActivity(), getClass());
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(R.id.full_screen_fragment_for_store, new RemoveAdsFragment()).addToBackStack(null).commitAllowingStateLoss();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log(this.tag, "onDestroyView");
        // The listeners are cleared first so that ad callbacks arriving later do not reach this
        // fragment after its views are unbound.
        VideoAdManager.getInstance().setListener((VideoAdManager.VideoAdListener) null);
        InterstitialAdManager.setListener((InterstitialAdManager.InterstitialAdListener) null);
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        if (this.handler != null) {
            // Dropping all pending messages also cancels the delayed fallback unlock.
            this.handler.removeCallbacksAndMessages((Object) null);
        }
        if (getView() != null) {
            // Fades the view out over 200 ms and keeps the transparent end state.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(200);
            alphaAnimation.setFillAfter(true);
            getView().startAnimation(alphaAnimation);
        }
    }

    /**
     * Listener objects built with this fragment and registered in onViewCreated.
     */
    private InterstitialAdManager.InterstitialAdListener adListener = new UnLockStickerFullAdListener(this);
    private VideoAdManager.VideoAdListener cardAdListener = new UnLockStickerVideoAdListener(this);

    // Messages: 1 prompt, 2 loading, 3 failed, 4 unlocked, 5 clear icon animation
    private static final class MessageHandler extends Handler {
        /**
         * A weak reference, so queued or delayed messages do not keep a destroyed fragment alive;
         * when the fragment has been collected, handleMessage ignores the message.
         */
        private final WeakReference<UnLockStickerFragment> fragmentRef;

        MessageHandler(UnLockStickerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            UnLockStickerFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                // Each case sets the visible state of the screen, so the last message handled
                // decides what the user sees.
                switch (msg.what) {
                    case 1:
                        ViewUtils.setVisible(fragment.mBtnRemoveAd, true);
                        ViewUtils.setVisible(fragment.mLine, true);
                        ViewUtils.setVisible(fragment.mBtnWatch, true);
                        ViewUtils.setText(fragment.mBtnWatch, fragment.getString(R.string.watch));
                        ViewUtils.setText(fragment.mTextTitle, fragment.getString(R.string.unlock_for_free));
                        ViewUtils.setText(fragment.mTextDesc, fragment.getString(R.string.unlock_for_sticker_tip) + " (" + fragment.getString(R.string.unlock_in_24) + ")");
                        ViewUtils.applyTypeface(fragment.mTextTitle, fragment.getContext());
                        // Clears any running icon animation before the icon is reloaded.
                        ViewUtils.clearAnimation((View) fragment.mIvIcon);
                        if (fragment.stickerBean != null) {
                            // The icon path is built from the sticker name: a sticker named heart
                            // gives stickerIcons/heart.png, which StoreManager turns into the full
                            // URL.
                            String url = StoreManager.getImageUrl("stickerIcons/" + fragment.stickerBean.name + ".png");
                            // The original download is cached on disk and shown without a fade;
                            // StoreImageTarget also gets the progress and retry views and the URL.
                            Glide.with(AppUtils.getAppContext()).load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).dontAnimate().into(new StoreImageTarget(fragment.mIvIcon, fragment.mProgress, fragment.mIvRetry, url));
                            return;
                        }
                        return;
                    case 2:
                        ViewUtils.setVisible(fragment.mBtnRemoveAd, false);
                        ViewUtils.setVisible(fragment.mLine, false);
                        ViewUtils.setVisible(fragment.mBtnWatch, false);
                        // In the loading state the progress view is hidden and the icon itself
                        // spins instead.
                        ViewUtils.setVisible(fragment.mProgress, false);
                        ViewUtils.setText(fragment.mTextTitle, fragment.getString(R.string.loading));
                        ViewUtils.setText(fragment.mTextDesc, fragment.getString(R.string.unlock_wait));
                        ViewUtils.applyTypeface(fragment.mTextTitle, fragment.getContext());
                        ViewUtils.setImageResource(fragment.mIvIcon, (int) R.drawable.icon_unlock_loading);
                        // Relative type 1 with 0.5 pivots turns the icon around its own center,
                        // one full turn every 2000 ms, repeating without end (-1) after a 10 ms
                        // offset.
                        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        rotateAnimation.setDuration(2000);
                        rotateAnimation.setRepeatCount(-1);
                        rotateAnimation.setFillAfter(true);
                        rotateAnimation.setStartOffset(10);
                        ViewUtils.startAnimation(fragment.mIvIcon, rotateAnimation);
                        return;
                    case 3:
                        ViewUtils.setVisible(fragment.mBtnRemoveAd, false);
                        ViewUtils.setVisible(fragment.mLine, false);
                        // The watch button comes back labelled retry, so tapping it runs the whole
                        // unlock flow again.
                        ViewUtils.setVisible(fragment.mBtnWatch, true);
                        ViewUtils.setVisible(fragment.mProgress, false);
                        ViewUtils.setText(fragment.mTextTitle, fragment.getString(R.string.unlock_failed));
                        ViewUtils.setText(fragment.mTextDesc, fragment.getString(R.string.unlock_failed_tip));
                        ViewUtils.setText(fragment.mBtnWatch, fragment.getString(R.string.retry));
                        ViewUtils.applyTypeface(fragment.mTextTitle, fragment.getContext());
                        ViewUtils.clearAnimation((View) fragment.mIvIcon);
                        ViewUtils.setImageResource(fragment.mIvIcon, (int) R.drawable.icon_unlock_fail);
                        return;
                    case 4:
                        // Unlocks only when a sticker is known, but the success screen is shown
                        // either way.
                        if (fragment.stickerBean != null) {
                            StoreManager.getInstance().unlock(fragment.stickerBean);
                        }
                        ViewUtils.setVisible(fragment.mBtnRemoveAd, false);
                        ViewUtils.setVisible(fragment.mLine, false);
                        ViewUtils.setVisible(fragment.mBtnWatch, false);
                        ViewUtils.setVisible(fragment.mProgress, false);
                        ViewUtils.setText(fragment.mTextTitle, fragment.getString(R.string.unlock_success));
                        ViewUtils.setText(fragment.mTextDesc, fragment.getString(R.string.unlock_success_tip));
                        ViewUtils.clearAnimation((View) fragment.mIvIcon);
                        ViewUtils.setImageResource(fragment.mIvIcon, (int) R.drawable.icon_lucky);
                        return;
                    case 5:
                        // Stops the icon animation without changing any text or visibility.
                        ViewUtils.clearAnimation((View) fragment.mIvIcon);
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
