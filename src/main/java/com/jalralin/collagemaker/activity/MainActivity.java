/*
 * Drives the home screen: a RecyclerView whose first row is a header of entry buttons and ad
 * slots, followed by one banner per store item marked for the main page, with a final row that
 * opens the store. Store data and download progress arrive through StoreManager listener
 * callbacks. These either refill stickerList and rebind everything, or notify single rows with a
 * "progress" payload so that the adapter rebinds only the buy button. Photo entries record the
 * wanted picker mode in pendingStoreType and pass through a storage permission gate;
 * onRequestPermissionsResult finishes the pending action and resets that state. On create, a
 * one-pixel GPU check view may run, and MainHandler stores its result and removes the view.
 */
package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalralin.baseutils.data.ImageSize;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.PermissionUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.gallery.loader.GalleryManager;
import com.jalralin.collagemaker.activity.gallery.loader.MediaLoader;
import com.jalralin.collagemaker.advertisement.AdUtils;
import com.jalralin.collagemaker.advertisement.interstitial.AdType;
import com.jalralin.collagemaker.advertisement.interstitial.InterstitialAdManager;
import com.jalralin.collagemaker.advertisement.present.MoPubWrapperAd;
import com.jalralin.collagemaker.advertisement.present.MoPubWrapperManager;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.appdata.FeedbackBundle;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.DeviceUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.config.AdConfig;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.analytics.NewUserFlowEvents;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.imageedit.ImageMainPresenter;
import com.jalralin.collagemaker.mvp.view.ImageMainView;
import com.jalralin.collagemaker.photoproc.filter.GpuCheckView;
import com.jalralin.collagemaker.photoproc.filter.GpuSupport;
import com.jalralin.collagemaker.store.StoreActivity;
import com.jalralin.collagemaker.store.StoreDetailFragment;
import com.jalralin.collagemaker.store.StoreImageTarget;
import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.collagemaker.store.model.StoreItem;
import com.jalralin.collagemaker.store.model.StoreItemLocale;
import com.jalralin.collagemaker.udpate.StickerPathUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.next.finish.event.Monitor;
import com.photocollage.collagemaker.photoeditor.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, store download, store load and shared-preference listener. Every
 * registration made in onCreate is matched by a removal in onDestroy, so the store manager and the
 * preferences no longer point at a destroyed activity.
 */
public class MainActivity extends BaseMvpActivity implements View
        .OnClickListener, ImageMainView, StoreManager.StoreDownloadListener, StoreManager
        .StoreLoadListener, SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.main_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_to_top)
    View mToTop;

    @BindView(R.id.progress)
    View mProgressView;

    /**
     * Set once the allow-storage fragment has been shown for the current request.
     * requestStoragePermission clears it, so getStorageFragment hands out the fragment at most
     * once per request.
     */
    private boolean storageFragmentShown;
    /**
     * Holds the rationale state read just before a permission request. After a denial, the
     * fragment is offered again only if a rationale could be shown both before and after that
     * request.
     */
    private boolean hasWritePermission;

    /**
     * Receives the GPU check result; it is created before the check starts because startCheck is
     * given this handler.
     */
    private Handler gpuHandler;
    /**
     * The animated gift button in the header, kept here so that onResume and onPause can start and
     * stop its animation; it stays null while ads are removed.
     */
    private ImageView adImageView;
    private RoundedImageView adImage;
    private TextView adTitle;
    /**
     * Created once, on the first header bind with ads enabled, and reattached to the ad manager on
     * every onResume; onDestroy drops it.
     */
    private MoPubWrapperAd.AdLoadListener adCallback;

    /**
     * Rows shown between the header and the shop entry; item i sits at adapter position i + 1.
     * While the store has no items, it holds a single placeholder whose type is 0.
     */
    private List<StoreItem> stickerList = new ArrayList<>();

    /**
     * Set by checkFeedback results so that feedback is not requested again; it survives recreation
     * through onSaveInstanceState.
     */
    private boolean hasReportedFeedback = false;
    /**
     * True when the share-flow feedback check returned 2. That makes a granted storage request
     * repeat the feedback check and a denied one show a toast.
     */
    private boolean fromShare = false;
    /**
     * Picker mode to open once storage access is available. A value of -1 means no photo entry is
     * pending, which lets a granted permission run the sticker action in pendingPermissionAction
     * instead.
     */
    private int pendingStoreType = -1;
    /**
     * Created in onCreate after loadStickers, so its first item count already includes the
     * placeholder or the loaded banners.
     */
    MainAdapter adapter;
    /**
     * Set by onLoadFailed and cleared through MainAdapter.clearLoadFailed before a retry; the
     * placeholder banner reads it when deciding which views to show.
     */
    boolean loadFailed;
    /**
     * The store item from the last unlock or download tap, used again after a storage grant when
     * pendingPermissionAction is 1 or 2.
     */
    private StoreItem selectedItem;
    /**
     * Saved as a string in onSaveInstanceState, with an empty string when null, and read back
     * through FeedbackBundle on restore.
     */
    private Uri cameraImagePath;
    /**
     * Sticker action waiting for storage permission: 1 downloads selectedItem, 2 opens its unlock
     * fragment. A denial sets it to 0 so that no action runs later.
     */
    int pendingPermissionAction = -1;

    /**
     * Static class holding only a weak reference, so a queued message does not keep a finished
     * activity alive; once the reference is cleared, a message does nothing.
     */
    private static final class MainHandler extends Handler {
        private final WeakReference<MainActivity> activityRef;

        MainHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            MainActivity activity = activityRef.get();
            LogUtils.info("MainActivity", "HandleMessage Activity=" + activity);
            if (null != activity) {
                switch (message.what) {
                    // Message 8 carries the GpuCheckView that finished. A null obj is ignored,
                    // leaving the view in the layout.
                    case 8:
                        if (null != message.obj) {
                            GpuCheckView mGpuCheckView = (GpuCheckView) message.obj;
                            final String gpuModel = mGpuCheckView.getGpuModel();
                            LogUtils.info("MainActivity", "HandleMessage gpuModel=" + gpuModel);
                            // 保存到本地
                            if (gpuModel != null && !gpuModel.equals("")) {
                                // A stored non-empty model makes the condition in onCreate fail,
                                // so the GPU test is not started again on later launches.
                                AppPreferences.getPreferences(activity)
                                        .edit().putString("gpuModel", gpuModel)
                                        .apply();
                                LogUtils.info("MainActivity", "HandleMessage set gpuModel");
                            }

                            final ViewGroup mainLayout = activity.findViewById(R.id.main_layout);
                            LogUtils.info("MainActivity", "HandleMessage mainLayout=" + mainLayout);
                            // The layout can be missing if the activity is being torn down; in
                            // that case removal is skipped.
                            if (null != mainLayout) {
                                // A failure while removing the view is logged and swallowed, so
                                // the handler never crashes the UI thread.
                                try {
                                    mainLayout.removeView(mGpuCheckView);
                                } catch (Exception e) {
                                    LogUtils.info("MainActivity", "HandleMessage removeView failed");
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected final BasePresenter createPresenter() {
        // Other methods of this class cast presenter to ImageMainPresenter, which holds only
        // because of the type returned here.
        return new ImageMainPresenter();
    }

    @Override
    protected final String getTagName() {
        return "MainActivity";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Monitor.startSDK(this);
        super.onCreate(savedInstanceState);
        // The download listener keeps rows in sync with download progress; onDestroy removes it
        // again.
        StoreManager.getInstance().addDownloadListener((StoreManager.StoreDownloadListener) this);

        LogUtils.info("MainActivity", "onCreate=" + this + ", savedInstanceState=" + savedInstanceState);
        // Runs only on a fresh start, not on recreation, so a rotation after returning from the
        // share screen does not repeat the feedback check.
        if (getIntent() != null && savedInstanceState == null) {
            boolean fromShareActivity = getIntent().getBooleanExtra("EXTRA_KEY_FROM_SHARE_ACTIVITY",
                    false);
            LogUtils.info("MainActivity", "from share=" + fromShareActivity);
            if (fromShareActivity) {
                // Worked values: a result of 2 sets fromShare; a negative result, such as -1,
                // marks feedback as reported; any other value leaves both flags as they were.
                int result = ((ImageMainPresenter) presenter).checkFeedback(this, hasReportedFeedback);
                fromShare = result == 2;
                hasReportedFeedback = result < 0 || hasReportedFeedback;
            }
        }
        // Without storage access, the sticker check and the image preload are skipped here; a
        // later permission grant reloads the media instead.
        if (PermissionUtils.hasStoragePermission(this)) {
            StickerPathUtils.checkStickers(this, AppUtils.getStickerDir(this));
            GalleryManager.getInstance((MediaLoader.Callback) null).loadMedia("image/*");
        }

        gpuHandler = new MainHandler(this);

        // First start gpu check
        if (AppPreferences.getGpuModel(this).isEmpty() &&
                AppPreferences.getGpuModel(this).equals("") && GpuSupport.isSupported(this)
                && !DeviceUtils.isGpuTestSkipped(this) && !DeviceUtils.isGpuTestBlacklisted(this)) {
            LogUtils.info("MainActivity", "Start GPU Test");
            // The test runs only when no GPU model is stored yet, GPU support is reported and the
            // device is neither skipped nor blacklisted for the test.
            final GpuCheckView mGpuCheckView = new GpuCheckView(this);
            final ViewGroup mainLayout = (ViewGroup) this.findViewById(R.id.main_layout);
            // A 1x1 layout keeps the check view in the hierarchy while it takes up almost no
            // screen space; MainHandler later removes it.
            mGpuCheckView.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
            mGpuCheckView.setVisibility(View.VISIBLE);
            mainLayout.addView(mGpuCheckView);
            LogUtils.info("MainActivity", "Start GPU Test2");
            mGpuCheckView.startCheck(gpuHandler);
        }

        // Must run before the adapter is created, so that stickerList already holds the
        // placeholder or the filtered store items.
        loadStickers();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Falls back to a direct lookup when view binding left the field unset.
        if (mRecyclerView == null) {
            mRecyclerView = findViewById(R.id.main_recyclerview);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MainAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new MainScrollListener(this, layoutManager));
        mToTop.setOnClickListener(this);

        // The IAB preferences are watched only while ads are still shown, so that buying ad
        // removal rebinds the header.
        if (!AppPreferences.hasRemovedAds(this)) {
            SharedPreferences prefs = AppPreferences.getIabPreferences(this);
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    protected final void refreshStore() {
        // Reloads store data, whose result arrives through onStickersLoaded or onLoadFailed when
        // this activity is the load listener.
        StoreManager.getInstance().loadStoreData();
    }

    /**
     * With no store items yet, a placeholder row is shown and this activity becomes the load
     * listener to receive the data later. Otherwise, only items with showOnMain are kept, sorted
     * by MainStoreItemComparator.
     */
    private void loadStickers() {
        stickerList.clear();
        List<StoreItem> items = StoreManager.getInstance().getStoreItems();
        if (items.size() == 0) {
            StoreManager.getInstance().setLoadListener((StoreManager.StoreLoadListener) this);
            StoreItem loading = new StoreItem();
            loading.type = 0;
            stickerList.add(loading);
        } else {
            for (StoreItem item : items) {
                if (item.showOnMain) {
                    stickerList.add(item);
                }
            }
            Collections.sort(stickerList, new MainStoreItemComparator(this));
        }
    }

    /**
     * Opens the photo picker for a chosen sticker; an empty or null name does nothing.
     */
    public final void selectStoreSticker(String storeName, int type) {
        if (!TextUtils.isEmpty(storeName)) {
            // The sticker name and type are kept on this activity's intent; a storage denial
            // removes them again.
            getIntent().putExtra("STORE_STICKER_NAME", storeName);
            getIntent().putExtra("STORE_STICKER_TYPE", type);
            // Maps the sticker type to a picker mode: type 2 gives mode 1, and any other type,
            // such as 1, gives mode 2.
            pendingStoreType = (type == 2) ? 1 : 2;
            launchWithPermission();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FragmentEvents.logPage("MainActivity");
        NewUserFlowEvents.logMainPageFlow();
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.info("ImageMainPresenter", "processFileSource:" + AppState.getFileSource());
        // A file source stored when leaving an editor reopens the picker in the same mode here;
        // modes 1, 2, 16 and 32 match the modes set by the home buttons.
        switch (AppState.getFileSource()) {
            case 1:
                LogUtils.info("TesterLog-Select Photo", "编辑页回退到图片单选界面");
                ImageMainPresenter.selectPhoto(this, 1);
                break;
            case 2:
                LogUtils.info("TesterLog-Select Photo", "编辑页回退到图片多选界面");
                ImageMainPresenter.selectPhoto(this, 2);
                break;
            // Source 4 only logs; no picker is reopened for it.
            case 4:
                LogUtils.info("TesterLog-Select Photo", "编辑页回退到拍摄图片界面");
                break;
            case 16:
                LogUtils.info("TesterLog-Select Photo", "MultiFit回退到图片多选界面");
                ImageMainPresenter.selectPhoto(this, 16);
                break;
            case 32:
                LogUtils.info("TesterLog-Select Photo", "Free编辑页回退到图片多选界面");
                ImageMainPresenter.selectPhoto(this, 32);
                break;
            default:
                break;
        }

        // With ads enabled, the interstitial is preloaded, the gift animation paused in onPause is
        // restarted, and the native ad callback is reattached before a new load.
        if (AdConfig.getInstance(this).isAdEnabled()) {
            InterstitialAdManager.preload(this, AdType.AD_TYPE_PHOTO_UNLOCK_STICKERS);

            if (adImageView != null) {
                AdUtils.startAnimation(adImageView);
            }
            MoPubWrapperManager.getInstance().setAdListener(adCallback);
            MoPubWrapperManager.getInstance().loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the restart in onResume, so the animation does not run while the activity is
        // paused.
        if (adImageView != null) {
            AdUtils.stopAnimation(adImageView);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.info("MainActivity", "onSaveInstanceState");
        outState.putBoolean("HAS_REPORT_FEEDBACK", hasReportedFeedback);
        // A null camera URI is saved as an empty string, so the key is always present in the
        // bundle.
        outState.putString("IMAGE_PATH_FROM_CAMERA", cameraImagePath != null ? cameraImagePath.toString() : "");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.info("MainActivity", "onRestoreInstanceState");
        // Restores both values written in onSaveInstanceState.
        hasReportedFeedback = FeedbackBundle.hasReportedFeedback(savedInstanceState);
        cameraImagePath = FeedbackBundle.getCameraUri(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info("MainActivity", "onActivityResult start");

        super.onActivityResult(requestCode, resultCode, data);
        // Billing results are given to iabHelper first; a request it handles is only logged here,
        // and the request-code check below still runs.
        if (iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            LogUtils.log("IABManager", "onActivityResult handled by IABUtil.");
        }
        // Request 100 is the StoreActivity opened from the shop buttons. A result naming a sticker
        // goes straight to selectStoreSticker, with type 1 as the default.
        if (requestCode == 100 && data != null) {
            selectStoreSticker(data.getStringExtra("STORE_STICKER_NAME"), data.getIntExtra("STORE_STICKER_TYPE", 1));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 2 is the storage request; other codes are only passed to the base class.
        if (requestCode == 2) {
            LogUtils.w("MainActivity", "Received response for storage permissions request.");

            if (PermissionUtils.verifyPermissions(grantResults)) {
                // A grant reloads store data at once, since sticker state may depend on storage
                // access.
                StoreManager.getInstance().loadStoreData();

                if (fromShare) {
                    int result = ((ImageMainPresenter) presenter).checkFeedback(this, hasReportedFeedback);
                    hasReportedFeedback = result < 0 || hasReportedFeedback;
                }
                // With no photo entry pending, the media load skipped in onCreate runs now,
                // followed by any pending sticker download or unlock; otherwise the picker opens
                // in the saved mode.
                if (pendingStoreType == -1) {
                    GalleryManager.getInstance((MediaLoader.Callback) null).loadMedia("image/*");

                    if (pendingPermissionAction == 1) {
                        StoreManager.getInstance().download(selectedItem);
                    } else if (pendingPermissionAction == 2) {
                        FragmentFactory.showUnLockStickerFragment(this, selectedItem);
                    }
                } else {
                    ImageMainPresenter.selectPhoto(this, pendingStoreType);
                }
                AnalyticsTracker.sendFlowEvent(this, "RequestPermissions", "Storage", "true");
            } else {
                if (fromShare) {
                    Toast.makeText(this, R.string.storage_permission_denied,
                            Toast.LENGTH_SHORT).show();
                }
                AnalyticsTracker.sendFlowEvent(this, "RequestPermissions", "Storage", "false");
                // A denial drops the sticker chosen in selectStoreSticker and clears
                // pendingPermissionAction, so neither can run after a later grant.
                if (getIntent() != null) {
                    getIntent().removeExtra("STORE_STICKER_NAME");
                    getIntent().removeExtra("STORE_STICKER_TYPE");
                }
                pendingPermissionAction = 0;
                // The allow-storage fragment is offered only after an earlier denial was recorded,
                // and only while a rationale can still be shown and could be shown before this
                // request.
                if (AppPreferences.isStorageAccessDenied(this)
                        && PermissionUtils.shouldShowRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                        && hasWritePermission) {
                    AllowStorageAccessFragment fragment = getStorageFragment();
                    // The callback is attached only to a newly shown fragment; when one was
                    // already shown for this request, a dialog fragment is shown instead.
                    if (fragment != null) {
                        fragment.setCallback(new MainStorageCallback(this));
                    } else {
                        FragmentFactory.showDialogFragment(this);
                    }
                }
                // Records the denial, so the next requestStoragePermission shows the allow-storage
                // fragment instead of the system prompt.
                AppPreferences.markStorageAccessDenied(this);
            }
            // Reset after both grant and denial, so a pending mode never leaks into a later
            // request.
            pendingStoreType = -1;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns the newly shown fragment the first time it is called for a request, and null on any
     * later call until requestStoragePermission clears the flag.
     */
    private AllowStorageAccessFragment getStorageFragment() {
        AllowStorageAccessFragment fragment = null;
        if (!storageFragmentShown) {
            storageFragmentShown = true;
            fragment = FragmentFactory.showAllowStorageAccessFragment(this);
        }
        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The ad is destroyed only if ads were not removed, matching where the ad callback was
        // created.
        if (!AppPreferences.hasRemovedAds(this)) {
            MoPubWrapperManager.getInstance().destroyAd();
            adCallback = null;
        }
        // Clears this activity as load listener and removes it as download listener, undoing the
        // registrations from loadStickers and onCreate.
        StoreManager.getInstance().setLoadListener((StoreManager.StoreLoadListener) null);
        StoreManager.getInstance().removeDownloadListener(this);

        SharedPreferences prefs = AppPreferences.getIabPreferences(this);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Banner buttons and rows change their view id while being bound, so the same view can
        // reach different cases here depending on its store item's state.
        switch (v.getId()) {
            case R.id.btn_shop1:
                AnalyticsTracker.sendFlowEvent(this, "Store", "Entry", "More");
                // Both shop buttons open the store under request code 100, whose result is handled
                // in onActivityResult.
                startActivityForResult(new Intent(MainActivity.this, StoreActivity.class), 100);
                break;
            case R.id.btn_shop:
                AnalyticsTracker.sendFlowEvent(this, "Store", "Entry", "SeeAll");
                startActivityForResult(new Intent(MainActivity.this, StoreActivity.class), 100);
                break;
            case R.id.btn_to_top:
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
                break;
            case R.id.btn_setting:
                ((ImageMainPresenter) presenter).openSettings(this);
                AnalyticsTracker.sendFlowEvent(this, "Main", "Setting", "");
                LogUtils.info("TesterLog-Ad", "点击Setting");
                break;
            case R.id.home_gift:
                Log.d("ABC_Log:", "Ads");
                // The gift button passes the "ads_gif" key to Monitor.
                Monitor.loadAndShow("ads_gif", this);
                break;
            case R.id.home_news:
                Log.d("ABC_Log:", "Rate");
                // Opens this package's listing through a market URI with a VIEW intent.
                startActivity(new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id="
                                + this.getPackageName())));
                break;
            case R.id.home_collage:
                // The four home entries differ only in the picker mode stored in pendingStoreType:
                // 2, 1, 32 and 16.
                pendingStoreType = 2;
                launchWithPermission();
                AnalyticsTracker.sendFlowEvent(this, "Main", "EntryCollage", "Collage");
                break;
            case R.id.home_edit:
                pendingStoreType = 1;
                AnalyticsTracker.sendFlowEvent(this, "Main", "EntryCollage", "Edit");
                launchWithPermission();
                break;
            case R.id.home_free:
                pendingStoreType = 32;
                AnalyticsTracker.sendFlowEvent(this, "Main", "EntryCollage", "Free");
                launchWithPermission();
                break;
            case R.id.home_multi_fit:
                pendingStoreType = 16;
                AnalyticsTracker.sendFlowEvent(this, "Main", "EntryCollage", "Multi-Fit");
                launchWithPermission();
                break;
            case R.id.store_id_buy:
                StoreManager.getInstance();
                // The buy button's tag holds the StoreItem set while binding; its productId is
                // passed to the purchase flow.
                StoreManager.purchase(this, ((StoreItem) v.getTag()).productId);
                break;
            case R.id.store_id_unlock:
                // Kept in selectedItem so the unlock can run after a storage grant when permission
                // is missing now.
                selectedItem = (StoreItem) v.getTag();
                if (PermissionUtils.hasStoragePermission(this)) {
                    FragmentFactory.showUnLockStickerFragment(this, selectedItem);
                } else {
                    pendingPermissionAction = 2;
                    requestStoragePermission();
                }
                break;
            case R.id.store_id_use:
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "Use", "Main");
                // A downloaded sticker is opened through the same path as a store result: its name
                // and type go to selectStoreSticker.
                StoreItem useItem = (StoreItem) v.getTag();
                selectStoreSticker(useItem.name, useItem.type);
                break;
            case R.id.store_id_download:
                AnalyticsTracker.sendFlowEvent(this, "Store", "Download", "Main");
                CollageMakerApplication.getAppContext();
                // constant condition: the message is always shown and the download is not started
                if (0 == 0) {
                    Toast.makeText(CollageMakerApplication.getAppContext(),
                            R.string.network_error,
                            Toast.LENGTH_LONG).show();
                    break;
                }
                selectedItem = (StoreItem) v.getTag();
                if (PermissionUtils.hasStoragePermission(this)) {
                    StoreManager.getInstance().download(selectedItem);
                } else {
                    pendingPermissionAction = 1;
                    requestStoragePermission();
                }
                break;
            case R.id.store_id_banner:
                // The whole banner row carries its StoreItem as a tag; a null tag only logs an
                // analytics event.
                StoreItem bean = (StoreItem) v.getTag();
                if (bean != null) {
                    AnalyticsTracker.sendFlowEvent(this, "Store", "MainBanner", bean.name);
                    StoreDetailFragment detailFragment = new StoreDetailFragment().setStoreItem(bean, MainActivity
                            .class.getSimpleName());
                    // The detail fragment slides in over the full-screen container and is added to
                    // the back stack, so Back closes it. commitAllowingStateLoss lets the commit
                    // go through even after the state has been saved.
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out, R.anim
                                            .bottom_in,
                                    R.anim.bottom_out)
                            .replace(R.id.full_screen_fragment_for_store, detailFragment,
                                    StoreDetailFragment.class.getName())
                            .addToBackStack(null).commitAllowingStateLoss();
                } else {
                    AnalyticsTracker.sendFlowEvent(this, "Store", "MainBanner", "bean = null");
                }
                break;
        }
    }

    /**
     * Opens the picker at once when storage is available; otherwise the mode in pendingStoreType
     * waits for onRequestPermissionsResult.
     */
    private void launchWithPermission() {
        if (PermissionUtils.hasStoragePermission(this)) {
            ImageMainPresenter.selectPhoto(this, pendingStoreType);
        } else {
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
        // Starts a new request, so the allow-storage fragment may be shown once again.
        storageFragmentShown = false;
        hasWritePermission = PermissionUtils.shouldShowRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        // After an earlier recorded denial, the allow-storage fragment is shown with
        // MainPermissionCallback instead of the system prompt; if it was already shown, nothing
        // happens.
        if (AppPreferences.isStorageAccessDenied(this)) {
            AllowStorageAccessFragment fragment = getStorageFragment();
            if (fragment != null) {
                fragment.setCallback(new MainPermissionCallback(this));
            }
        } else {
            PermissionUtils.requestStoragePermission(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean success;
        // exitHelper handles the key only when no fragment is on the back stack; otherwise Back
        // first pops fragments through the default handling.
        if (FragmentFactory.getBackStackCount(this) == 0 && exitHelper.handleKeyDown(this, keyCode)) {
            LogUtils.info("MainActivity", "点击了返回键:" + keyCode);
            success = true;
        } else {
            success = super.onKeyDown(keyCode, event);
        }
        return success;
    }

    @Override
    public final void showLoading() {
        // Posted to the UI thread, so the presenter may call it from any thread; hideLoading does
        // the same.
        runOnUiThread(new MainShowProgressTask(this));
    }

    public final void hideLoading() {
        runOnUiThread(new MainHideProgressTask(this));
    }

    @Override
    public final void onStickersLoaded(List<StoreItem> serverList) {
        LogUtils.info("MainActivity", "loadSuccess serverList.size = " + serverList.size());
        // An empty server list leaves the current rows, including any placeholder, untouched. The
        // banners may now be more or fewer than the rows shown, so the whole list is rebound.
        if (serverList.size() > 0) {
            stickerList.clear();
            for (StoreItem item : serverList) {
                if (item.showOnMain) {
                    stickerList.add(item);
                }
            }
            Collections.sort(stickerList, new StoreItemComparator(this));

            // The adapter is null only if data arrives before onCreate has built it; the list is
            // still refilled so the first bind uses it.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onLoadFailed() {
        LogUtils.info("MainActivity", "loadFailed");
        // The flag is set before the UI-thread refresh is posted, so the rebind already sees the
        // failed state.
        loadFailed = true;
        runOnUiThread(new MainRefreshTask(this));
    }

    @Override
    public final void onDownloadStarted(final String stickerName) {
        LogUtils.info("MainActivity", "downloadStart stickerName = " + stickerName);
        // All four download callbacks only refresh the matching row; the state shown comes from
        // StoreManager at bind time.
        refreshStickerItem(stickerName);
    }

    @Override
    public final void onDownloadProgress(String stickerName, int progress) {
        refreshStickerItem(stickerName);
    }

    @Override
    public final void onDownloadFinished(String stickerName) {
        LogUtils.info("MainActivity", "downloadSuccess stickerName = " + stickerName);
        refreshStickerItem(stickerName);
    }

    @Override
    public final void onDownloadFailed(String stickerName) {
        LogUtils.info("MainActivity", "downloadFailed stickerName = " + stickerName);
        refreshStickerItem(stickerName);
    }

    /**
     * Scans every row and notifies each one whose name matches, using the "progress" payload so
     * that only the buy button is rebound.
     */
    private void refreshStickerItem(String stickerName) {
        if (adapter != null && stickerList != null) {
            int count = stickerList.size();
            for (int i = 0; i < count; i++) {
                String name = stickerList.get(i).name;
                if (TextUtils.equals(stickerName, name)) {
                    // The offset of 1 skips the header row: the sticker at index 2 is notified at
                    // adapter position 3.
                    adapter.notifyItemChanged(i + 1, "progress");
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        LogUtils.info("MainActivity", "onSharedPreferenceChanged key = " + key);
        // A change to the ad-removal key rebinds every row, so the header swaps its ad views for
        // the store views.
        if (key.equalsIgnoreCase("com.photocollage.collagemaker.photoeditor.removeads")) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Header row at position 0: holds the entry buttons, the labels styled on bind, and the ad or
     * material views switched by the ad-removal state.
     */
    private final class HomeHeaderHolder extends RecyclerView.ViewHolder {
        private final TextView gridLabel;
        private final TextView editLabel;
        private final TextView freeLabel;
        private final TextView multiFitLabel;
        private final TextView newsLabel;
        private final View shopButton;
        private final View collageButton;
        private final View editButton;
        private final View freeButton;
        private final View multiFitButton;
        private final View newsLayout;
        private final View newsButton;
        private final View materialImage;
        private final View materialLabel;
        private final ImageView giftButton;
        private final AppCompatImageView settingButton;
        private final RoundedImageView adImage;

        private HomeHeaderHolder(View itemView) {
            super(itemView);
            settingButton = itemView.findViewById(R.id.btn_setting);
            giftButton = itemView.findViewById(R.id.home_gift);
            gridLabel = itemView.findViewById(R.id.tv_grid);
            editLabel = itemView.findViewById(R.id.tv_edit);
            freeLabel = itemView.findViewById(R.id.tv_free);
            multiFitLabel = itemView.findViewById(R.id.tv_multi_fit);
            newsLabel = itemView.findViewById(R.id.tv_news);
            collageButton = itemView.findViewById(R.id.home_collage);
            editButton = itemView.findViewById(R.id.home_edit);
            freeButton = itemView.findViewById(R.id.home_free);
            multiFitButton = itemView.findViewById(R.id.home_multi_fit);
            newsButton = itemView.findViewById(R.id.home_news);
            shopButton = itemView.findViewById(R.id.btn_shop);
            adImage = itemView.findViewById(R.id.iv_funnyad);
            newsLayout = itemView.findViewById(R.id.news_layout);
            materialImage = itemView.findViewById(R.id.iv_material);
            materialLabel = itemView.findViewById(R.id.tv_material);
        }
    }

    /**
     * Last row; its button opens the store with the "More" entry event.
     */
    private final class ShopEntryHolder extends RecyclerView.ViewHolder {
        private final TextView shopButton;

        public ShopEntryHolder(View itemView) {
            super(itemView);
            shopButton = itemView.findViewById(R.id.btn_shop1);
        }
    }

    /**
     * Row for one store item; the loading and reload views are also given to StoreImageTarget
     * during image loading.
     */
    final class StoreBannerHolder extends RecyclerView.ViewHolder {
        private final TextView titleLabel;
        private final TextView buyButton;
        private final ImageView bannerImage;
        final View loadingView;
        final View reloadView;

        private StoreBannerHolder(View itemView) {
            super(itemView);
            titleLabel = itemView.findViewById(R.id.store_title);
            buyButton = itemView.findViewById(R.id.btn_buy);
            bannerImage = itemView.findViewById(R.id.store_banner);
            loadingView = itemView.findViewById(R.id.image_loading);
            reloadView = itemView.findViewById(R.id.image_reload);
        }
    }

    final class MainAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The 0.05 and 0.9 factors below split this width into side margins and banner width: for
         * 1080 px, sideMargin is 54 and a banner is 972 px wide.
         */
        private int screenWidth = CollageMakerApplication.getAppContext().getResources()
                .getDisplayMetrics().widthPixels;
        private int sideMargin = (int) (screenWidth * 0.05);
        private int itemSpacing = ScreenUtils.dp2px(MainActivity.this, 15.0F);
        /**
         * Language code used as the key into each banner's localeMap.
         */
        private String languageCode = ScreenUtils.getLanguage(MainActivity.this);

        /**
         * Clears the failed state before the store load is retried.
         */
        void clearLoadFailed() {
            loadFailed = false;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            // Type 1 inflates the header, type 2 the shop entry row, and any other type a store
            // banner.
            return viewType == 1 ? new HomeHeaderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_top_item, parent, false)) : (viewType == 2 ? new ShopEntryHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.main_bottom_item, parent, false)) : new StoreBannerHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_store_banner, parent, false)));
        }

        @Override
        public final int getItemViewType(int position) {
            // The base adapter returns 0, so middle rows become banners. Example: a count of 5
            // gives the types 1, 0, 0, 0 and 2. With an empty stickerList, the count is 2 and
            // position 1 is the shop entry.
            return (position == 0) ? 1 : (position == getItemCount() -
                    1 ? 2 : (super.getItemViewType(position)));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                           int position,
                                           List<Object> payloads) {
            // A fast path for "progress" notifications: only the buy button of a banner whose item
            // lacks the IAB flag is updated. Every other bind, including one with no payload,
            // falls through to the full bind.
            if (position > 0 && payloads != null && !stickerList.isEmpty()
                    && (holder instanceof StoreBannerHolder)) {
                StoreBannerHolder bannerHolder = (StoreBannerHolder) holder;
                StoreItem bean = stickerList.get(position - 1);
                if (payloads.indexOf("progress") >= 0
                        && !AppPreferences.isIabFlagEnabled(CollageMakerApplication.getAppContext(), bean.name)) {
                    bannerHolder.buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    Integer progress = StoreManager.getInstance().getDownloadProgress(bean.name);
                    if (progress != null) {
                        // A progress of -1 marks a failed download, so the button turns into a red
                        // retry that downloads again.
                        if (progress == -1) {
                            bannerHolder.buyButton.setText(R.string.retry);
                            bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_red_selector);
                            bannerHolder.buyButton.setId(R.id.store_id_download);
                            bannerHolder.buyButton.setTag(bean);
                            bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                        } else {
                            // While a download runs, the button shows a percentage such as "42%"
                            // and takes no clicks.
                            bannerHolder.buyButton.setText(progress + "%");
                            bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                            bannerHolder.buyButton.setTag(bean);
                            bannerHolder.buyButton.setOnClickListener(null);
                        }
                    } else if (StoreManager.isDownloaded(bean.name)) {
                        bannerHolder.buyButton.setText(R.string.use);
                        bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                        bannerHolder.buyButton.setTag(bean);
                        bannerHolder.buyButton.setId(R.id.store_id_use);
                        bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                    } else {
                        bannerHolder.buyButton.setText(R.string.free);
                        bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                        bannerHolder.buyButton.setTag(bean);
                        bannerHolder.buyButton.setId(R.id.store_id_download);
                        bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                    }
                    return;
                }
            }
            // The base implementation ignores payloads and calls the two-argument bind below.
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Listeners and typefaces are applied on every header bind, so a recycled holder is
            // always fully set up.
            if (holder instanceof HomeHeaderHolder) {
                HomeHeaderHolder headerHolder = (HomeHeaderHolder) holder;

                ViewUtils.applyTypeface(MainActivity.this, headerHolder.gridLabel);
                ViewUtils.applyTypeface(MainActivity.this, headerHolder.editLabel);
                ViewUtils.applyTypeface(MainActivity.this, headerHolder.freeLabel);
                ViewUtils.applyTypeface(MainActivity.this, headerHolder.multiFitLabel);
                ViewUtils.applyTypeface(MainActivity.this, headerHolder.newsLabel);
                ViewUtils.applyTypeface(headerHolder.gridLabel, MainActivity.this);
                ViewUtils.applyTypeface(headerHolder.editLabel, MainActivity.this);
                ViewUtils.applyTypeface(headerHolder.freeLabel, MainActivity.this);
                ViewUtils.applyTypeface(headerHolder.multiFitLabel, MainActivity.this);
                ViewUtils.applyTypeface(headerHolder.newsLabel, MainActivity.this);

                headerHolder.collageButton.setOnClickListener(MainActivity.this);
                headerHolder.editButton.setOnClickListener(MainActivity.this);
                headerHolder.freeButton.setOnClickListener(MainActivity.this);
                headerHolder.multiFitButton.setOnClickListener(MainActivity.this);
                headerHolder.newsButton.setOnClickListener(MainActivity.this);
                headerHolder.shopButton.setOnClickListener(MainActivity.this);
                headerHolder.settingButton.setOnClickListener(MainActivity.this);

                // With ads removed, the gift button and ad slot are hidden, the material image is
                // shown and the label reads store; otherwise the reverse, plus the ad wiring.
                if (AppPreferences.hasRemovedAds(MainActivity.this)) {
                    ViewUtils.setVisible(headerHolder.giftButton, false);
                    ViewUtils.setVisible(headerHolder.newsLayout, false);
                    ViewUtils.setVisible(headerHolder.materialImage, true);

                    headerHolder.newsLabel.setText(R.string.store);
                } else {
                    ViewUtils.setVisible(headerHolder.giftButton, true);
                    ViewUtils.setVisible(headerHolder.newsLayout, true);
                    ViewUtils.setVisible(headerHolder.materialImage, false);
                    headerHolder.newsLabel.setText(R.string.hot_apps);

                    headerHolder.giftButton.setOnClickListener(MainActivity.this);
                    AdUtils.startAnimation(headerHolder.giftButton);
                    // The header views are copied into activity fields, so lifecycle methods can
                    // reach them after binding.
                    adImageView = headerHolder.giftButton;
                    adImage = headerHolder.adImage;
                    adTitle = headerHolder.newsLabel;
                    // The ad callback and its first load are created only once; later header binds
                    // reuse it, and onResume reattaches it.
                    if (adCallback == null) {
                        if (headerHolder.adImage != null) {
                            headerHolder.adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        adCallback = new ImageTextCallback(MainActivity.this, headerHolder.adImage, headerHolder.newsLabel);
                        MoPubWrapperManager.getInstance().setAdListener(adCallback);
                        MoPubWrapperManager.getInstance().loadAd();
                    }
                }

                // The shop button gets its end-side margin and the material label its start-side
                // margin, flipping left and right for right-to-left layouts.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) headerHolder.shopButton.getLayoutParams();
                if (ScreenUtils.isRtl(MainActivity.this)) {
                    lp.leftMargin = sideMargin;
                } else {
                    lp.rightMargin = sideMargin;
                }
                headerHolder.shopButton.setLayoutParams(lp);

                lp = (ViewGroup.MarginLayoutParams) headerHolder.materialLabel.getLayoutParams();
                if (ScreenUtils.isRtl(MainActivity.this)) {
                    lp.rightMargin = sideMargin;
                } else {
                    lp.leftMargin = sideMargin;
                }
                headerHolder.materialLabel.setLayoutParams(lp);
                return;
            }
            if (holder instanceof StoreBannerHolder) {
                // Position minus one skips the header; a null item leaves the recycled row
                // unchanged.
                StoreItem bean = stickerList.get(position - 1);
                if (bean != null) {
                    ViewGroup.MarginLayoutParams itemLp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    itemLp.leftMargin = sideMargin;
                    itemLp.rightMargin = sideMargin;
                    // Only the last banner has no bottom spacing: with 3 banners the count is 5,
                    // so position 3 equals 5 - 2 and gets 0, while positions 1 and 2 get
                    // itemSpacing.
                    itemLp.bottomMargin = position == getItemCount() - 2 ? 0 : itemSpacing;

                    StoreBannerHolder bannerHolder = (StoreBannerHolder) holder;
                    // Type 0 is the placeholder row: it shows a loading image at a fixed ratio and
                    // hides the title and buy button.
                    if (bean.type == 0) {
                        int width = (int) (screenWidth * 0.9);
                        // Fixed 483:221 ratio: with a 972 px width, the height is 972 * 221 / 483
                        // = 444 after integer division.
                        int height = width * 221 / 483;
                        ViewGroup.LayoutParams vlp = bannerHolder.bannerImage.getLayoutParams();
                        vlp.height = height;
                        vlp.width = width;
                        bannerHolder.bannerImage.setLayoutParams(vlp);
                        bannerHolder.bannerImage.setImageResource(R.drawable.bg_banner_loading);
                        // The reload view gets a StoreItemClickListener bound to this holder and
                        // to this adapter.
                        bannerHolder.reloadView.setOnClickListener(new StoreItemClickListener(this, bannerHolder));
                        // constant condition: the loading view stays hidden and the reload view is shown
                        boolean reloading = !loadFailed && 0 != 0;
                        ViewUtils.setVisible(bannerHolder.loadingView, reloading);
                        ViewUtils.setVisible(bannerHolder.reloadView, !loadFailed && 0 != 0 ? false : true);
                        ViewUtils.setVisible(bannerHolder.buyButton, false);
                        ViewUtils.setVisible(bannerHolder.titleLabel, false);
                        return;
                    }
                    ViewUtils.setVisible(bannerHolder.loadingView, false);
                    ViewUtils.setVisible(bannerHolder.reloadView, false);
                    ViewUtils.setVisible(bannerHolder.buyButton, true);
                    ViewUtils.setVisible(bannerHolder.titleLabel, true);

                    String titleColor = bean.banner.titleColor;
                    // An empty color falls back to white; a string Color.parseColor cannot read
                    // makes it throw.
                    bannerHolder.titleLabel.setTextColor(TextUtils.isEmpty(titleColor) ? Color.WHITE : Color.parseColor(titleColor));
                    // Title lookup order: the device language, then "en", then the first entry the
                    // map iterates. If the map is empty, descriptor stays null and no title is
                    // set.
                    StoreItemLocale descriptor = bean.banner.localeMap.get(languageCode);
                    if (descriptor == null || TextUtils.isEmpty(descriptor.title)) {
                        descriptor = bean.banner.localeMap.get("en");
                        if (descriptor == null && bean.banner.localeMap.size() > 0) {
                            for (Map.Entry<String, StoreItemLocale> entry : bean.banner.localeMap.entrySet()) {
                                descriptor = entry.getValue();
                                break;
                            }
                        }
                    }
                    bannerHolder.buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // Items without the IAB flag use the download state: retry on -1, a percentage
                    // while running, use when downloaded, and free otherwise.
                    if (!AppPreferences.isIabFlagEnabled(CollageMakerApplication.getAppContext(), bean.name)) {
                        if (descriptor != null)
                            bannerHolder.titleLabel.setText(ViewUtils.formatTitle(descriptor.title));
                        // This repeats the payload path above, so a full rebind and a progress
                        // update show the same button.
                        Integer progress = StoreManager.getInstance().getDownloadProgress(bean.name);
                        if (progress != null) {
                            if (progress != -1) {
                                bannerHolder.buyButton.setText(progress + "%");
                                bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                                bannerHolder.buyButton.setOnClickListener(null);
                            } else {
                                bannerHolder.buyButton.setText(R.string.retry);
                                bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_red_selector);
                                bannerHolder.buyButton.setId(R.id.store_id_download);
                                bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                            }
                        } else if (StoreManager.isDownloaded(bean.name)) {
                            bannerHolder.buyButton.setText(R.string.use);
                            bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                            bannerHolder.buyButton.setId(R.id.store_id_use);
                            bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                        } else {
                            bannerHolder.buyButton.setText(R.string.free);
                            bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                            bannerHolder.buyButton.setId(R.id.store_id_download);
                            bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                        }
                    } else {
                        // Flagged items choose the button by buyType: 0 is a free download, 1 is
                        // an unlock with the play-ad icon, and any other value is a purchase
                        // showing the price text. Without a descriptor, the id and text are left
                        // as they were.
                        if (descriptor != null) {
                            if (bean.buyType == 0) {
                                bannerHolder.buyButton.setText(R.string.free);
                                bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                                bannerHolder.buyButton.setId(R.id.store_id_download);
                            } else if (bean.buyType == 1) {
                                bannerHolder.buyButton.setText(R.string.free);
                                bannerHolder.buyButton.setId(R.id.store_id_unlock);
                                bannerHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
                                bannerHolder.buyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_playad1, 0, 0, 0);
                            } else {
                                bannerHolder.buyButton.setId(R.id.store_id_buy);
                                bannerHolder.buyButton.setText(StoreManager.getInstance().getPriceText(bean.productId, descriptor.price, false));
                            }
                            bannerHolder.titleLabel.setText(ViewUtils.formatTitle(descriptor.title));
                        }
                        bannerHolder.buyButton.setOnClickListener(MainActivity.this);
                    }
                    // Every branch relies on this tag, because onClick reads the StoreItem back
                    // from the button.
                    bannerHolder.buyButton.setTag(bean);
                    String url = bean.banner.imageUrl;
                    ImageSize size = bean.banner.imageSize;
                    int width = (int) (screenWidth * 0.9);
                    // Keeps the image's own aspect ratio: a 600x300 image at a width of 972 is
                    // given a height of round(972 * 300 / 600) = 486.
                    int height = Math.round((float) width * (float) size.getHeight() / (float) size.getWidth());
                    bannerHolder.bannerImage.getLayoutParams().width = width;
                    bannerHolder.bannerImage.getLayoutParams().height = height;
                    // The row itself is made clickable under store_id_banner, opening the detail
                    // fragment with this item.
                    bannerHolder.itemView.setTag(bean);
                    bannerHolder.itemView.setId(R.id.store_id_banner);
                    bannerHolder.itemView.setOnClickListener(MainActivity.this);

                    // The stored URL is passed through StoreManager.getImageUrl before loading;
                    // the Glide target switches between the loading and reload views while the
                    // image loads.
                    url = StoreManager.getImageUrl(url);
                    Glide.with(MainActivity.this).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.bg_banner_loading).dontAnimate()
                            .into(new StoreImageTarget(bannerHolder.bannerImage, bannerHolder.loadingView, bannerHolder.reloadView, url));
                }
                return;
            }
            // The shop entry only needs its click listener, so it is re-set on each bind.
            if (holder instanceof ShopEntryHolder) {
                ShopEntryHolder viewHolder = (ShopEntryHolder) holder;
                viewHolder.shopButton.setOnClickListener(MainActivity.this);
            }
        }

        @Override
        public final int getItemCount() {
            // One header, one shop entry, and one row per entry in stickerList.
            return 2 + stickerList.size();
        }
    }
}
