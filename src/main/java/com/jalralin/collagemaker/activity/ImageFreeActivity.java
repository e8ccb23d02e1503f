package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.ClickUtils;
import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.FontUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.SdCardUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.fragment.freefragment.FreeBgListFragment;
import com.jalralin.collagemaker.activity.fragment.freefragment.FreeBgRatioBorderFragment;
import com.jalralin.collagemaker.activity.fragment.freefragment.FreeBorderFragment;
import com.jalralin.collagemaker.activity.fragment.freefragment.FreeFilterFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageTextFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentUtils;
import com.jalralin.collagemaker.activity.gallery.core.GalleryManager;
import com.jalralin.collagemaker.activity.gallery.core.GalleryOptions.GalleryCallback;
import com.jalralin.collagemaker.activity.widget.FreeBottomMenu;
import com.jalralin.collagemaker.advertisement.AdUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.event.ItemEvent;
import com.jalralin.collagemaker.event.RefreshEvent;
import com.jalralin.collagemaker.analytics.ExceptionEvents;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.model.media.BackgroundModelManager;
import com.jalralin.collagemaker.model.media.GradientModel;
import com.jalralin.collagemaker.mvp.base.BasePresenter;
import com.jalralin.collagemaker.presenter.FreeEditPresenter;
import com.jalralin.collagemaker.mvp.filterview.FreeEditView;
import com.jalralin.collagemaker.photoproc.adjustdrag.GradientDrawableFactory;
import com.jalralin.collagemaker.photoproc.freeitem.BitmapFreeItem;
import com.jalralin.collagemaker.photoproc.freeitem.FilterHolder;
import com.jalralin.collagemaker.photoproc.freeitem.FreeActivityHandler;
import com.jalralin.collagemaker.photoproc.freeitem.FreeDataManager;
import com.jalralin.collagemaker.photoproc.freeitem.FreeItemLoader;
import com.jalralin.collagemaker.photoproc.freeitem.FreeItemView;
import com.jalralin.collagemaker.photoproc.freeitem.FreeItemView.FreeItemListener;
import com.jalralin.collagemaker.photoproc.freeitem.FreePatterns;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;
import com.photocollage.collagemaker.photoeditor.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ImageFreeActivity extends BaseMvpActivity implements View.OnClickListener, FreeItemListener, FreeEditView {
    @BindView
    FreeBottomMenu mBottomMenu;

    @BindView
    ImageView mBtnAd;
    @BindView
    ImageView mBtnBack;
    @BindView
    TextView mBtnSave;
    @BindView
    ImageView mBtnShadow;
    @BindView
    EditText mEditText;

    @BindView
    AppCompatImageView mIvBorder;
    @BindView
    ViewGroup mFreeMenu;
    @BindView
    ViewGroup mFreeMenuLayout;
    @BindView
    View mCropLayout;
    @BindView
    View mFilterLayout;
    @BindView
    View mFlipHLayout;

    @BindView
    View mFlipVLayout;
    @BindView
    View mMenuMask;
    private static final String KEY_FROMRESULT = "KEY_FROMRESULT";
    private static final String KEY_FROMCROP = "KEY_FROMCROP";

    private LinearLayout loadingLayout;
    private TextView loadingText;

    private FreeActivityHandler freeItemCallback;
    private ArrayList<FilterHolder> freeItems;
    private int freeItemCount;
    private RelativeLayout canvasLayout;
    private FreeItemLoader freeItemManager;
    private FreeItemView freeItemView;
    private boolean isBusy;
    private boolean loadFailed = false;
    private boolean fromResult;
    private boolean fromCrop ;
    boolean cropDone = false;

    @Override
    protected final BasePresenter createPresenter() {
        return new FreeEditPresenter(this);
    }

    @Override
    protected final String getTagName() {
        return "ImageFreeActivity";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_free_layout;
    }

    public ImageFreeActivity() {
        // The handler holds only a weak reference, so loader callbacks do not keep a finished
        // activity reachable.
        freeItemCallback = new FreeActivityHandler(new WeakReference<>(this));
        isBusy = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("ImageFreeActivity", "onCreate mIsLoadXmlError = " + mIsLoadXmlError);
        // Bound views cannot be used after a layout inflation error, so the rest of setup is
        // skipped.
        if (mIsLoadXmlError) {
            return;
        }

        if (getIntent() != null) {
            fromCrop = getIntent().getBooleanExtra("FROM_CROP", false);
        }
        // A saved value overrides the intent extra. The extra serves as its default.
        if (savedInstanceState != null) {
            fromCrop = savedInstanceState.getBoolean(KEY_FROMCROP, fromCrop);
        }

        ViewUtils.setupInsets(this, mFreeMenu);

        View.OnClickListener listener = ((FreeEditPresenter) this.presenter).createMenuClickListener();
        ViewUtils.setClickListener(mCropLayout, listener);
        ViewUtils.setClickListener(mFilterLayout, listener);
        ViewUtils.setClickListener(mFlipHLayout, listener);
        ViewUtils.setClickListener(mFlipVLayout, listener);
        ViewUtils.setClickListener(mMenuMask, listener);
        ViewUtils.applyFont(this, mFreeMenuLayout, FontUtils.getTypeface(this, "Roboto-Regular.ttf"), true, false);

        canvasLayout = (RelativeLayout) findViewById(R.id.canvasLayout);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        loadingText = (TextView) findViewById(R.id.loading_text);
        freeItemView = new FreeItemView(this);
        freeItemView.setListener(this);
        mBtnAd.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnShadow.setOnClickListener(this);

        ViewUtils.setTint(mBtnSave, this);
        ViewUtils.setVisibleState(mBtnShadow, false);
        ViewUtils.setVisibleState(mBtnAd, !AppPreferences.hasRemovedAds(this));
        // Adding is disabled at 15 items. It is checked again once initData has loaded the real
        // count.
        setBottomMenuVisible(FreeDataManager.getInstance().getItemCount() < 15);

        ArrayList<String> paths = getFilePaths(savedInstanceState);
        initData(paths);

        // The from-ad flag is used once. It is cleared before the rebuild so that a later
        // recreation does a normal load. The rebuild itself still gets true and restores the
        // background saved by saveFreeState.
        boolean isFromAd = FreeDataManager.getInstance().isFromAd();
        if (isFromAd) {
            FreeDataManager.getInstance().clearFromAd();
        }
        // A failed rebuild is reported in onResume, which then disables saving and the bottom
        // menu.
        if (!rebuildFreeItems(isFromAd)) {
            loadFailed = true;
        }
    }

    /**
     * Sets fromResult as a side effect. On the result-page path it returns null and leaves the
     * singleton's list in place. Otherwise saved state is tried first, with the intent extra as
     * the fallback.
     */
    private ArrayList<String> getFilePaths(Bundle savedInstanceState) {
        ArrayList<String> paths = null;
        LogUtils.d("ImageFreeActivity", "getFilePaths, savedInstanceState=" + savedInstanceState);
        fromResult = getIntent().getBooleanExtra("EXTRA_KEY_FROM_RESULT_PAGE", false);
        LogUtils.d("ImageFreeActivity", "getFilePaths, fromResult=" + fromResult);
        ArrayList<String> origPaths = FreeDataManager.getInstance().getFilePaths();
        if (fromResult && origPaths != null) {
            // the data manager already holds the paths, so null is returned and no re-initialization happens
            ArrayList<FilterHolder> freeHolders = FreeDataManager.getInstance().getFilterHolders();
            // remove invalid file paths
            for (Iterator<String> iter = origPaths.iterator(); iter.hasNext(); ) {
                String filepath = iter.next();
                // A missing file removes its path and every holder whose path matches it ignoring
                // case, so paths and holders stay in step.
                if (!FileUtils.isFileExist(filepath)) {
                    LogUtils.d("ImageFreeActivity", "remove invaid path : " + filepath);
                    iter.remove();
                    for (Iterator<FilterHolder> itHolder = freeHolders.iterator(); itHolder.hasNext(); ) {
                        FilterHolder filterHolder = itHolder.next();
                        if (filterHolder != null && filterHolder.getPath().equalsIgnoreCase(filepath)) {
                            itHolder.remove();
                        }
                    }
                }
            }
            // The count follows the pruned list. For example, 5 paths with 2 missing files gives a
            // count of 3.
            FreeDataManager.getInstance().setItemCount(origPaths.size());
        } else {
            if (savedInstanceState == null) {
                paths = null;
            } else {
                paths = savedInstanceState.getStringArrayList("KEY_FILEPATHS");
            }
            LogUtils.d("ImageFreeActivity", "restoreFilePaths:" + paths);
            // An empty saved list counts as missing.
            if (paths == null || paths.size() <= 0) {
                LogUtils.d("ImageFreeActivity", "from savedInstanceState get file paths failed");
                paths = getIntent().getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
            }
            UriUtils.checkPaths(paths);
            if (paths == null) {
                // Only tracked here. A null list still reaches initData, which then keeps the
                // singleton's existing data.
                SecondaryTracker.sendEventAfterClear(this, "FreeEdit", "FilePaths", "null");
            }
        }
        return paths;
    }

    /**
     * Non-null paths reset the singleton: one fresh holder per path, shadow on, and the background
     * read from app preferences. Null paths leave the singleton untouched. In both cases the local
     * fields are read back from the singleton.
     */
    private void initData(ArrayList<String> paths) {
        LogUtils.d("ImageFreeActivity", "initData paths = " + paths);
        if (paths != null) {
            FreeDataManager dataManager = FreeDataManager.getInstance();
            ArrayList<FilterHolder> holderList = new ArrayList<>();
            for (String path : paths) {
                holderList.add(new FilterHolder(path));
            }
            dataManager.setFilePaths(paths);
            dataManager.setFilterHolders(holderList);
            dataManager.setItemCount(paths.size());
            dataManager.setShadowEnabled(true);
            // Returning from the crop page leaves the first-load flag as it was.
            if (!fromCrop) {
                dataManager.setFirstLoad(true);
            }
            SharedPreferences shared = AppPreferences.getPreferences(this);
            // These keys come from the app preferences, separate from the "state_free" file used
            // by saveFreeState.
            dataManager.setBackgroundColor(shared.getInt("FreeBgColor", -20));
            dataManager.setPatternType(shared.getInt("FreeBgPatternType", 7));
            dataManager.setPatternPosition(shared.getInt("FreeBgPatternPos", 7));
            // Without a matching gradient model the stored gradient is set to null, replacing any
            // earlier one.
            GradientModel gradientModel = BackgroundModelManager.getGradientModel(shared.getInt(
                    "FreeBgGradientPosition",-1));
            Drawable drawable = null;
            if (gradientModel != null) {
                drawable = GradientDrawableFactory.createGradient(gradientModel.getStartColor(), gradientModel.getEndColor());
            } else {
                LogUtils.d("ImageFreeActivity", "initDrawable failed: model == null");
            }
            dataManager.setGradientDrawable(drawable);
        }
        this.freeItems = FreeDataManager.getInstance().getFilterHolders();
        this.freeItemCount = FreeDataManager.getInstance().getItemCount();
        setBottomMenuVisible(this.freeItemCount < 15);
    }

    private void setBottomMenuVisible(boolean visible) {
        if (this.mBottomMenu != null) {
            this.mBottomMenu.setAddEnabled(visible);
        }
    }

    private void setBottomMenuEnabled(boolean enabled) {
        if (this.mBottomMenu != null) {
            this.mBottomMenu.setFilterEnabled(enabled);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets rebuild on rotation, and only when the orientation really changed.
        if (ScreenUtils.isTablet(this) && this.orientation != newConfig.orientation) {
            this.orientation = newConfig.orientation;
            rebuildFreeItems(false);
        }
    }

    @Override
    public final void updateAdVisibility() {
        super.updateAdVisibility();
        boolean hasRemoved = AppPreferences.hasRemovedAds(this);
        if (hasRemoved) {
            AdUtils.hideAd(this.mBtnAd);
            ViewUtils.setVisibleState(this.mBtnAd, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("ImageFreeActivity", "onResume");
        if (!AppPreferences.hasRemovedAds(this)) {
            AdUtils.showAd(this.mBtnAd);
        }
        ((FreeEditPresenter) this.presenter).setFromResult(fromResult);
        // After a failed load the screen stays open but saving and the menu are off. The early
        // return skips the pattern flag reset below.
        if (loadFailed) {
            Toast.makeText(this, R.style.TextAppearance_AppCompat_Large_Inverse, Toast.LENGTH_SHORT).show();
            hideLoading();
            this.mBottomMenu.setClickable(false);
            this.mBtnSave.setEnabled(false);
            return;
        }
        FreePatterns.enabled = false;
    }

    @Override
    public void onPause() {
        LogUtils.d("ImageFreeActivity", "onPause");
        AdUtils.hideAd(this.mBtnAd);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtils.d("ImageFreeActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path list is saved, so holders are rebuilt fresh from paths when the activity
        // is recreated.
        outState.putStringArrayList("KEY_FILEPATHS", FreeDataManager.getInstance().getFilePaths());
        outState.putBoolean(KEY_FROMRESULT, this.fromResult);
        outState.putBoolean(KEY_FROMCROP, this.fromCrop);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, which took fromResult from the intent extra only. The restored
        // value is what onResume later hands to the presenter.
        this.fromResult = savedInstanceState != null ? savedInstanceState.getBoolean(KEY_FROMRESULT, false) : false;
    }

    @Subscribe
    public void onEvent(ItemEvent event) {
        // Taps are debounced and dropped while busy. Types 3 to 6 open a full-screen fragment, and
        // 10 opens the image selector.
        if (ClickUtils.isClickAllowed("sclick:button-click")) {
            if (!this.isBusy) {
                switch (event.getType()) {
                    case 3:
                        FragmentFactory.addFragmentToLayout(this, FreeFilterFragment.class, null, R.id.free_full_fragment, true);
                        return;
                    case 4:
                        FragmentFactory.addFragmentToLayout(this, FreeBgRatioBorderFragment.class, null, R.id.free_full_fragment, true);
                        return;
                    case 5:
                        // The sticker fragment is added only once, never stacked.
                        if (!FragmentUtils.isFragmentShown(this, StickerFragment.class)) {
                            FragmentFactory.addFragmentToLayout(this, StickerFragment.class, null, R.id.free_full_fragment, true);
                            return;
                        }
                        return;
                    case 6:
                        // The back stack is cleared so the text fragment is the only one on it.
                        FragmentFactory.popAllBackStack(this);
                        FragmentFactory.addFragmentToLayout(this, ImageTextFragment.class, event.getBundle(), R.id.free_full_fragment, true);
                        return;
                    case 10:
                        Intent intent = new Intent();
                        intent.addFlags(67108864);
                        intent.putExtra("FROM_FREE", true);
                        intent.putExtra("FREE_COUNT", this.freeItems.size());
                        intent.setClass(this, ImageSelectorActivity.class);
                        // The answer arrives in onActivityResult, which matches on the result code
                        // only.
                        startActivityForResult(intent, 4096);
                        overridePendingTransition(R.anim.push_up_in, 0);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        FreeBgListFragment freeBglist = null;
        FreeBgRatioBorderFragment menuBorder;
        // Tint views are refreshed only when the list fragment is nested inside the shown
        // ratio/border fragment.
        if (FragmentUtils.isFragmentShown(this, FreeBgRatioBorderFragment.class)) {
            menuBorder = (FreeBgRatioBorderFragment) FragmentFactory.findFragment(this, FreeBgRatioBorderFragment.class);
            if (menuBorder != null) {
                freeBglist = (FreeBgListFragment) FragmentFactory.findFragmentByClass(menuBorder.getChildFragmentManager(), FreeBgListFragment.class);
            }
        }
        if (freeBglist != null) {
            freeBglist.initTintViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any result with code 4097 that carries a non-empty
        // ADD_PATHS list adds images.
        if (resultCode == 4097 && data != null && this.presenter != null && data.hasExtra("ADD_PATHS")) {
            ArrayList<String> picList = data.getStringArrayListExtra("ADD_PATHS");
            if (picList != null && !picList.isEmpty()) {
                ((FreeEditPresenter) this.presenter).addImages(picList);
            }
        }
    }

    public final ArrayList<FilterHolder> getFreeItems() {
        return this.freeItems;
    }

    public final FreeItemLoader getFreeItemManager() {
        return this.freeItemManager;
    }

    public final FreeItemView getFreeItemView() {
        return this.freeItemView;
    }

    public final boolean isBusy() {
        return this.isBusy;
    }

    /**
     * Tears down the loader and the canvas and locks the item view, leaving isBusy true. It then
     * stores the background settings in the "state_free" file, which rebuildFreeItems(true) reads
     * back. The keys written here must match the keys read there.
     */
    public final void saveFreeState() {
        this.isBusy = true;
        if (this.freeItemView != null) {
            this.freeItemView.locked = true;
        }
        if (this.freeItemManager != null) {
            this.freeItemManager.cancelTasks();
            this.freeItemManager.release();
        }
        clearCanvas();
        FreeDataManager dataManager = FreeDataManager.getInstance();
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        getSharedPreferences("state_free", MODE_PRIVATE).edit().putInt("background_color", dataManager.getBackgroundColor()).putInt("background_pattern_type", dataManager.getPatternType()).putInt("background_pattern_pos", dataManager.getPatternPosition()).putString("background_path_src", dataManager.getBackgroundPathSrc()).putString("background_path", dataManager.getBackgroundPath()).putBoolean("background_path_repeat", dataManager.isBackgroundPathRepeat()).apply();
    }

    public final void showLoading() {
        this.isBusy = true;
        this.loadingLayout.bringToFront();
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingText.setText(getString(R.style.TextAppearance_AppCompat_Light_SearchResult_Subtitle));
    }

    public final void hideLoading() {
        this.isBusy = false;
        if (this.loadingText != null) {
            this.loadingText.setText(R.style.TextAppearance_AppCompat_Light_SearchResult_Subtitle);
        }
        this.loadingLayout.setVisibility(View.GONE);
    }

    public final void setLoadingProgress(boolean isInit, int progress) {
        // Progress is capped at 100, with no lower bound.
        if (progress > 100) {
            progress = 100;
        }
        // The init form shows the bare percentage. Otherwise the percentage follows the loading
        // text.
        if (isInit) {
            this.loadingText.setText(progress + "%");
            return;
        }
        this.loadingText.setText(getString(R.style.TextAppearance_AppCompat_Light_SearchResult_Subtitle) + " " + progress + "%");
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isClickAllowed("sclick:button-click")) {
            if (!this.isBusy) {
                switch (view.getId()) {
                    case R.id.free_back:
                        SecondaryTracker.sendEventAfterClear(this, "ImageEdit", "Free", "Back");
                        this.exitHelper.confirmExit(this, true);
                        return;
                    case R.id.free_save:
                        SecondaryTracker.sendEventAfterClear(this, "ImageEdit", "Free", "Save");
                        FragmentFactory.popAllBackStack(this);
                        this.mBottomMenu.setClickable(false);
                        if (SdCardUtils.hasEnoughSpace(AppPreferences.getSavePath(this), 15L)) {
                            this.isBusy = true;
                            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                            int freeSaveWidth = 1920;
                            // Output width is 1920 unless the screen is narrower than 1080 px, in
                            // which case it is 720. For example, a 720-px-wide screen saves at
                            // 720.
                            if (displayMetrics.widthPixels < 1080) {
                                freeSaveWidth = 720;
                            }
                            ItemUtils.clearSelection();
                            // The canvas is cleared before leaving. When the loader is null or an
                            // exit is in progress, the method returns with isBusy still true and
                            // the menu unclickable.
                            clearCanvas();
                            if (this.freeItemManager != null) {
                                ViewGroup.LayoutParams layoutParams = this.freeItemView.getLayoutParams();
                                LogUtils.d("ImageFreeActivity", "AppExitStatus=" + this.exitHelper.isExiting());
                                if (!this.exitHelper.isExiting()) {
                                    Intent intent = new Intent();
                                    GalleryManager.setCallback((GalleryCallback) null).open(null);
                                    PhotoGridManager.getInstance(this).release();
                                    // The list is copied so the intent does not hold the
                                    // singleton's own list.
                                    ArrayList<String> fileNames = new ArrayList<>(FreeDataManager.getInstance().getFilePaths());
                                    LogUtils.d("ImageFreeActivity", "showImageResultActivity-filePaths=" + fileNames);
                                    intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", fileNames);
                                    intent.putExtra("LAYOUT_HEIGHT", layoutParams.height);
                                    intent.putExtra("LAYOUT_WIDTH", layoutParams.width);
                                    intent.putExtra("FREE_SAVE_WIDTH", freeSaveWidth);
                                    intent.setClass(this, FreeResultActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        // Only the failed space check re-enables the menu. isBusy was never set on
                        // this path.
                        this.mBottomMenu.setClickable(true);
                        FragmentFactory.showErrGeneralFragment(this, getString(R.style.Widget_AppCompat_Button_Small), 3);
                        return;
                    case R.id.free_ad:
                        SecondaryTracker.sendEventAfterClear(this, "Free", "AppWall", "");
                        try {
                            startActivity(new Intent(this, FunnyAdActivity.class));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    case R.id.free_shadow:
                        // The new shadow state is the inverse of isReady(). It goes to both the
                        // loader and the singleton. Without a loader, only the icon changes.
                        if (FreeDataManager.getInstance().isReady()) {
                            this.mBtnShadow.setImageResource(R.drawable.icon_free_shadow);
                        } else {
                            this.mBtnShadow.setImageResource(R.drawable.icon_free_shadow_off);
                        }
                        if (this.freeItemManager != null) {
                            boolean needShadow = !FreeDataManager.getInstance().isReady();
                            this.freeItemManager.setShadowEnabled(needShadow);
                            FreeDataManager.getInstance().setShadowEnabled(needShadow);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Without a loader this falls back to a full rebuild. Otherwise the loader gets the full list,
     * then loads only the new filters, and the loading overlay stays up until the loader reports
     * back.
     */
    public final void onItemsUpdated(ArrayList<FilterHolder> freeFilters) {
        if (this.freeItemManager == null) {
            rebuildFreeItems(false);
            return;
        }
        this.isBusy = true;
        if (this.freeItems == null || this.freeItemView == null) {
            this.isBusy = false;
            return;
        }
        this.freeItemManager.setItems(this.freeItems);
        setBottomMenuEnabled(this.freeItems != null && this.freeItems.size() > 0);
        setBottomMenuVisible(this.freeItems != null && this.freeItems.size() < 15);
        showLoading();
        this.freeItemManager.addItems(freeFilters);
    }

    /**
     * Returns false only when the item list or the item view is missing, and clears isBusy in that
     * case. Otherwise isBusy stays true until the loader's callbacks end the loading. clearCanvas
     * releases the previous loader before it is replaced.
     */
    public final boolean rebuildFreeItems(boolean isFromAd) {
        this.isBusy = true;
        clearCanvas();
        if (this.freeItems == null || this.freeItemView == null) {
            this.isBusy = false;
            return false;
        }
        // The filter button is enabled only when there is at least one item.
        setBottomMenuEnabled(this.freeItems.size() > 0);
        FreeDataManager freeData;
        this.freeItemManager = null;
        this.freeItemManager = new FreeItemLoader(isFromAd, this, this.freeItems, this.freeItemCallback, this.freeItemView);
        if (this.freeItemView != null) {
            this.freeItemView.locked = false;
        }
        freeData = FreeDataManager.getInstance();
        // Item, background and filter state are reset first, then the background is refilled from
        // the "state_free" file written by saveFreeState.
        if (isFromAd) {
            ItemUtils.refreshItemOrder();
            freeData.resetItemState();
            freeData.resetBackgroundState();
            freeData.resetFilterState();
            SharedPreferences settings = getSharedPreferences("state_free", MODE_PRIVATE);
            freeData.setBackgroundColor(settings.getInt("background_color", -20));
            freeData.setPatternType(settings.getInt("background_pattern_type", 7));
            freeData.setPatternPosition(settings.getInt("background_pattern_pos", 4));
            freeData.setBackgroundPathSrc(settings.getString("background_path_src", null));
            freeData.setBackgroundPath(settings.getString("background_path", null));
            freeData.setBackgroundPathRepeat(settings.getBoolean("background_path_repeat", false));
        }
        setLoadingProgress(false, 12);
        showLoading();
        this.canvasLayout.setGravity(Gravity.CENTER);
        if (this.freeItemManager != null) {
            showLoading();
            this.freeItemManager.load();
        } else {
            hideLoading();
        }
        return true;
    }

    /**
     * Does nothing until a loader exists.
     */
    public final void reloadFreeItem(BitmapFreeItem freeItem) {
        if (this.freeItemManager != null) {
            showLoading();
            this.freeItemView.invalidate();
            this.freeItemManager.reloadItem(freeItem);
        }
    }

    /**
     * Reloads from index 0, which means every item. Without a loader it rebuilds instead.
     */
    public final void resetSelection() {
        if (this.freeItemManager != null) {
            showLoading();
            this.freeItemManager.reloadFrom(0);
            return;
        }
        rebuildFreeItems(false);
    }

    /**
     * A missing loader triggers a rebuild that restores the state saved for the ad round trip.
     * Otherwise the existing loader is re-attached and the busy state ends.
     */
    public final void refreshCanvas() {
        ((FreeEditPresenter) this.presenter).onRefresh();
        if (this.freeItemManager == null) {
            rebuildFreeItems(true);
        } else {
            this.freeItemManager.attachTo(this.canvasLayout);
            hideLoading();
        }
    }

    public final void exitToGallery() {
        this.exitHelper.confirmExit(this, true);
    }

    /**
     * Releases the loader but keeps the reference, so callers can still test it for null. It also
     * locks the item view. Only rebuildFreeItems unlocks the view again.
     */
    private void clearCanvas() {
        if (this.freeItemManager != null) {
            this.freeItemManager.release();
        }
        if (this.freeItemView != null) {
            this.freeItemView.locked = true;
        }
        if (this.canvasLayout != null) {
            this.canvasLayout.removeAllViews();
        }
    }

    /**
     * hideLoading clears isBusy, but saveFreeState then sets it again. After a failed load, user
     * actions therefore stay blocked.
     */
    public final void onLoadFailed(int requestCode) {
        hideLoading();
        saveFreeState();
        Toast.makeText(this, String.valueOf(requestCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while busy. Otherwise it first closes the free menu, then asks to exit
        // when the back stack is empty, and only otherwise pops a fragment.
        if (!this.isBusy) {
            if (ViewUtils.isViewVisible(mFreeMenuLayout)) {
                hideFreeMenu(true);
            } else if (FragmentFactory.getBackStackCount(this) == 0) {
                this.exitHelper.confirmExit(this, false);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The options menu is suppressed while busy.
        if (this.isBusy) {
            return false;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public final void setFreeItems(ArrayList<FilterHolder> freeItems) {
        this.freeItems = freeItems;
    }

    @Override
    public final void invalidateView() {
        if (this.freeItemView != null) {
            this.freeItemView.invalidate();
        }
    }

    @Override
    public final void onViewInvalidated() {
        invalidateView();
    }

    @Override
    public final void showFragment(Class clazz, Bundle bundle, boolean addToStack, boolean animate) {
        FragmentFactory.addFragmentToLayout(this, clazz, bundle, R.id.free_full_fragment, animate);
    }

    @Override
    public final void onTextEditRequested() {
        if (!FragmentUtils.isFragmentShown(this, ImageTextFragment.class)) {
            ItemEvent event = new ItemEvent(6);
            event.setType(4);
            EventBusManager.getInstance().post(this, event);
        }
    }

    @Override
    public final void switchFragment(Class clazz) {
        if (clazz == null) {
            FragmentFactory.popAllBackStack(this);
        } else {
            FragmentFactory.removeFragment(this, clazz);
        }
    }

    @Override
    public final void showTextFragment() {
        FragmentFactory.removeFragment(this, ImageTextFragment.class);
    }

    @Override
    public final boolean isFragmentShowing(Class fragmentClass) {
        return FragmentUtils.isFragmentShown(this, fragmentClass);
    }

    @Override
    public final void setMenuAnimating(boolean isAnim) {
    }

    @Override
    public final void hideKeyboard() {
        cn.dreamtobe.kpswitch.b.d_2.a(this.mEditText);
    }

    @Override
    public final void setEditToolClickable(boolean clickable) {
        LogUtils.d("ImageFreeActivity", "setEditToolClickable " + clickable);
        if (this.mBottomMenu != null) {
            this.mBottomMenu.setClickable(clickable);
        }
    }

    @Override
    public final void onImageDeleted() {
        LogUtils.d("ImageFreeActivity", "图片被删除，返回选图页");
        this.exitHelper.confirmExit(this, true);
        AppUtils.showToastAtOffset(getString(R.style.TextAppearance_AppCompat_Subhead), ScreenUtils.dpToPx(this, 50.0f));
    }

    @Override
    public final void onImagesReloaded(ArrayList<String> paths) {
        LogUtils.d("ImageFreeActivity", "图片被删除，reload");
        FragmentFactory.popAllBackStack(this);
        ArrayList<FilterHolder> freeItemFiltered = new ArrayList<>();
        // Keeps the current order and drops holders whose path is not in the new list. Matching
        // here is exact, unlike the case-insensitive pruning in getFilePaths.
        for (FilterHolder it : this.freeItems) {
            if (paths.contains(it.getPath())) {
                freeItemFiltered.add(it);
            }
        }
        FreeDataManager.getInstance().setFilterHolders(freeItemFiltered);
        this.freeItems = freeItemFiltered;
        rebuildFreeItems(false);
    }

    @Override
    public final void openCropPage() {
        BitmapFreeItem item = ItemUtils.getSelectedFreeItem();
        // The crop page opens only for a selected photo item whose filter set has a non-empty
        // path.
        if (item == null || item.getFilterSet() == null || TextUtils.isEmpty(item.getFilterSet().getPath())) {
            LogUtils.d("ImageFreeActivity", "getSelectedFreeItem = null or path = null");
        } else if (getIntent() == null) {
            LogUtils.d("ImageFreeActivity", "getIntent() == null");
        } else {
            AnalyticsUtils.logEvent("ImageEdit:Crop");
            FragmentEvents.logFragmentIn("Crop");
            Uri touchFileUri = UriUtils.parseUri(item.getFilterSet().getPath());
            try {
                Intent intent = new Intent(this, ImageCropActivity.class);
                intent.putExtra("ORG_FILE_PATH", touchFileUri.toString());
                ArrayList<String> filePaths = FreeDataManager.getInstance().getFilePaths();
                LogUtils.d("ImageFreeActivity", "showCropActivity filePaths = " + (filePaths == null ? "null" : filePaths.toString()));
                intent.putExtra("EXTRA_KEY_LIST_PATHS", filePaths);
                // The transform is applied after the crop matrix by postConcat. The result is
                // passed as the 9 values that Matrix.getValues produces.
                Matrix cropMatrix = new Matrix(item.getCropFilter().getMatrix());
                cropMatrix.postConcat(item.getTransformMatrix());
                float[] values = new float[9];
                cropMatrix.getValues(values);
                intent.putExtra("CROP_MATRIX", values);
                intent.putExtra("CROP_FREE", true);
                // The canvas is cleared before the crop page starts, and this screen finishes. The
                // gallery callback and the grid manager are then released.
                clearCanvas();
                startActivity(intent);
                finish();
                GalleryManager.setCallback((GalleryCallback) null).open(null);
                PhotoGridManager.getInstance(this).release();
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionEvents.reportOpenCropException(e);
                LogUtils.d("ImageFreeActivity", "Open ImageCropActivity occur exception");
            }
        }
    }

    @Override
    public final void updateMenuLayout() {
        boolean isOtherMenuShown = false;
        // The free menu is shown only when none of the filter, sticker or text fragments is up.
        // Its offsets depend on whether the back stack is empty.
        if (FragmentUtils.isFragmentShown(this, FreeFilterFragment.class) || FragmentUtils.isFragmentShown(this, StickerFragment.class) || FragmentUtils.isFragmentShown(this, ImageTextFragment.class)) {
            isOtherMenuShown = true;
        }
        if (!isOtherMenuShown) {
            if (FragmentFactory.getBackStackCount(this) == 0) {
                ViewUtils.setTranslationY(this, this.mMenuMask, 70.0f);
                ViewUtils.animateTranslationY(this, this.mFreeMenu, 39.0f);
            } else {
                ViewUtils.setTranslationY(this, this.mMenuMask, 180.0f);
                ViewUtils.animateTranslationY(this, this.mFreeMenu, 59.0f);
            }
            ViewUtils.setViewVisibility(this.mFreeMenuLayout, 0);
            // The slide is posted so that it runs after the pending layout pass has measured the
            // menu.
            if (this.mFreeMenu.getChildCount() > 0 && (this.mFreeMenu.getChildAt(0) instanceof ViewGroup)) {
                ViewGroup layout = (ViewGroup) this.mFreeMenu.getChildAt(0);
                layout.post(new FreeMenuSlideRunnable(this, layout));
            }
        }
    }

    @Override
    public final void hideFreeMenu(boolean animate) {
        // The flag also decides whether the selection is cleared and the view redrawn.
        if (animate) {
            ItemUtils.clearSelection();
            invalidateView();
        }
        ViewUtils.setViewVisibility(this.mFreeMenuLayout, 8);
    }

    @Override
    public final void onTouchDownItem(GraphicItem selected, GraphicItem onTouch) {
        LogUtils.d("ImageFreeActivity", "onTouchDownItemAction");
        ((FreeEditPresenter) this.presenter).onTouchDownItem(selected, onTouch);
        if ((selected instanceof TextItem) && (onTouch instanceof TextItem)) {
            ImageTextFragment f = (ImageTextFragment) FragmentFactory.findFragment(this, ImageTextFragment.class);
            // The panel is switched only when the touch moved to a different text item.
            if (!(f == null || selected == onTouch)) {
                f.updatePanelsItem((TextItem) onTouch);
            }
        }
        if (ItemUtils.isFreeItem(onTouch) && FragmentUtils.isFragmentShown(this, FreeFilterFragment.class)) {
            FreeFilterFragment f2 = (FreeFilterFragment) FragmentFactory.findFragment(this, FreeFilterFragment.class);
            if (f2 != null) {
                f2.initTintViews();
            }
        }
    }

    @Override
    public final void onDeleteItem(GraphicItem clickedItem) {
        LogUtils.d("ImageFreeActivity", "onClickDeleteItemAction");
        ((FreeEditPresenter) this.presenter).removeItem(clickedItem);
        // After a photo item is deleted, adding is allowed again. When no photo items remain,
        // filtering is disabled, the filter fragment is removed and spacing in the border fragment
        // is turned off.
        if (clickedItem instanceof BitmapFreeItem) {
            setBottomMenuVisible(true);
            // Photo items remain, so only the filter fragment's tints need refreshing.
            if (ItemUtils.getFreeItems().size() > 0) {
                if (FragmentUtils.isFragmentShown(this, FreeFilterFragment.class)) {
                    FreeFilterFragment f = (FreeFilterFragment) FragmentFactory.findFragment(this, FreeFilterFragment.class);
                    if (f != null) {
                        f.initTintViews();
                        return;
                    }
                    return;
                }
                return;
            }
            setBottomMenuEnabled(false);
            FragmentFactory.removeFragment(this, FreeFilterFragment.class);
            if (FragmentUtils.isFragmentShown(this, FreeBgRatioBorderFragment.class)) {
                FreeBgRatioBorderFragment freeBgRatioBorderFragment = (FreeBgRatioBorderFragment) FragmentFactory.findFragment(this, FreeBgRatioBorderFragment.class);
                if (freeBgRatioBorderFragment != null) {
                    FreeBorderFragment borderFragment = (FreeBorderFragment) FragmentFactory.findFragmentByClass(freeBgRatioBorderFragment.getChildFragmentManager(), FreeBorderFragment.class);
                    if (borderFragment != null) {
                        borderFragment.setSpaceEnabled(false);
                    }
                }
            }
        }
    }

    @Override
    public final void onEditItem(GraphicItem clickedItem) {
        LogUtils.d("ImageFreeActivity", "onClickEditItemAction");
        if (ItemUtils.isTextItem(clickedItem) && FragmentUtils.isFragmentShown(this, ImageTextFragment.class)) {
            cn.dreamtobe.kpswitch.b.d_2.a(this.mEditText);
        }
    }

    @Override
    public final void onMirrorItem(GraphicItem clickedItem) {
        LogUtils.d("ImageFreeActivity", "onClickMirrorItemAction");
        ((FreeEditPresenter) this.presenter).toggleItemHidden(clickedItem);
    }

    @Override
    public final void onDoubleTapItem(GraphicItem touchedItem) {
        LogUtils.d("ImageFreeActivity", "onDoubleTapItemAction");
        ((FreeEditPresenter) this.presenter).onTextDoubleClick(touchedItem);
    }

    @Override
    public final void onSingleTapItem(GraphicItem clickedItem, GraphicItem holder) {
        LogUtils.d("ImageFreeActivity", "onSingleTapItemAction");
        ((FreeEditPresenter) this.presenter).onItemTapped(clickedItem, holder);
    }

    @Override
    public final void onItemAdjusted(GraphicItem selected) {
        ((FreeEditPresenter) this.presenter).onItemFocusChanged(selected);
        if (ItemUtils.isFreeItem(selected) && FragmentUtils.isFragmentShown(this, FreeFilterFragment.class)) {
            FreeFilterFragment f = (FreeFilterFragment) FragmentFactory.findFragment(this, FreeFilterFragment.class);
            if (f != null) {
                f.initTintViews();
            }
        }
    }

    @Override
    public final void onTextItemSelected(GraphicItem selected) {
        if (selected instanceof TextItem) {
            FragmentFactory.removeFragment(this, ImageTextFragment.class);
        }
    }

    @Override
    public final void onTextItemChanged(TextItem textItem) {
        if (FragmentUtils.isFragmentShown(this, ImageTextFragment.class)) {
            ImageTextFragment f = (ImageTextFragment) FragmentFactory.findFragment(this, ImageTextFragment.class);
            if (f != null) {
                f.updateAlignmentState(textItem);
            }
        }
    }
}
