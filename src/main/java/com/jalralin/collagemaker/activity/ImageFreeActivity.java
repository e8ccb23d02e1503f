/*
 * Runs the free-form collage editing screen: image items are placed on a canvas, and fragments
 * opened over it handle filters, background, stickers and text. Image paths come from one of three
 * places: the shared FreeDataManager singleton when the screen is reached from the result page,
 * the saved instance state, or the launching intent. initData turns those paths into FilterHolder
 * entries in the data manager, and rebuildFreeItems builds a FreeItemLoader over that list to fill
 * the canvas. The isBusy flag is set while loading or saving, and clicks, back presses and item
 * events are ignored while it is set. Saving hands the paths and the canvas size to
 * FreeResultActivity and finishes this screen.
 */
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
import com.jalralin.collagemaker.activity.gallery.loader.GalleryManager;
import com.jalralin.collagemaker.activity.callback.GalleryCallback;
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
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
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

/**
 * Serves as the view for FreeEditPresenter and as the gesture listener of FreeItemView. Most item
 * gestures are forwarded to the presenter, while this class keeps the fragments, the loading
 * overlay and the lifecycle state in step.
 */
public class ImageFreeActivity extends BaseMvpActivity implements View.OnClickListener, FreeItemListener, FreeEditView {
    /**
     * Only two things are switched on this menu here: its add action turns off once 15 images are
     * reached, and its filter action turns off when no image items remain.
     */
    @BindView(R.id.bottom_menu)
    FreeBottomMenu mBottomMenu;

    @BindView(R.id.free_ad)
    ImageView mBtnAd;
    @BindView(R.id.free_back)
    ImageView mBtnBack;
    @BindView(R.id.free_save)
    TextView mBtnSave;
    @BindView(R.id.free_shadow)
    ImageView mBtnShadow;
    @BindView(R.id.edittext_input)
    EditText mEditText;

    @BindView(R.id.iv_border)
    AppCompatImageView mIvBorder;
    /**
     * The floating menu for the selected item. In onCreate all of its buttons get the single
     * listener the presenter creates, so the presenter tells the buttons apart by view id.
     */
    @BindView(R.id.free_menu)
    ViewGroup mFreeMenu;
    @BindView(R.id.free_menu_layout)
    ViewGroup mFreeMenuLayout;
    @BindView(R.id.btn_menu_crop)
    View mCropLayout;
    @BindView(R.id.btn_menu_filter)
    View mFilterLayout;
    @BindView(R.id.btn_flip_h)
    View mFlipHLayout;

    @BindView(R.id.btn_flip_v)
    View mFlipVLayout;
    @BindView(R.id.free_menu_mask)
    View mMenuMask;
    /**
     * Keys under which fromResult and fromCrop survive recreation. fromCrop is read back in
     * onCreate and fromResult in onRestoreInstanceState.
     */
    private static final String KEY_FROMRESULT = "KEY_FROMRESULT";
    private static final String KEY_FROMCROP = "KEY_FROMCROP";

    private LinearLayout loadingLayout;
    private TextView loadingText;

    /**
     * Holds only a weak reference to the activity, so work still running in the loader cannot keep
     * a finished activity in memory. It is created in the constructor so it exists before any
     * loader is built.
     */
    private FreeActivityHandler freeItemCallback;
    /**
     * After initData this is the same list object as the data manager's item list, so changes on
     * either side are seen by both. onImagesReloaded and setFreeItems replace it.
     */
    private ArrayList<FilterHolder> freeItems;
    /**
     * Read once from the data manager at the end of initData and not updated when items are added
     * or deleted later.
     */
    private int freeItemCount;
    private RelativeLayout canvasLayout;
    /**
     * Null until rebuildFreeItems runs. onItemsUpdated, resetSelection and refreshCanvas fall back
     * to a full rebuild when it is still null.
     */
    private FreeItemLoader freeItemManager;
    private FreeItemView freeItemView;
    /**
     * True while the overlay is loading or a save is under way. Only hideLoading and the early
     * exits of the rebuild methods clear it.
     */
    private boolean isBusy;
    /**
     * Set in onCreate when no loader could be built. onResume reads it to show a toast and disable
     * saving and the menu.
     */
    private boolean loadFailed = false;
    /**
     * Taken from the intent in getFilePaths to decide whether paths come from the data manager,
     * and passed to the presenter on each resume.
     */
    private boolean fromResult;
    /**
     * True when this screen was reopened by the crop page. In that case initData does not mark the
     * data manager as a first load.
     */
    private boolean fromCrop ;
    boolean cropDone = false;
    boolean mFreeMenuHintShown;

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

    /**
     * Only the handler and the busy flag are set up here, because views are bound later, inside
     * onCreate.
     */
    public ImageFreeActivity() {
        freeItemCallback = new FreeActivityHandler(new WeakReference<>(this));
        isBusy = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("ImageFreeActivity", "onCreate mIsLoadXmlError = " + mIsLoadXmlError);
        // When mIsLoadXmlError is set, onCreate stops before touching any view, so no canvas,
        // loader or listeners are created.
        if (mIsLoadXmlError) {
            return;
        }

        // The intent value is read first, and a saved value then wins over it. For example, an
        // intent value of false with a saved value of true gives true.
        if (getIntent() != null) {
            fromCrop = getIntent().getBooleanExtra("FROM_CROP", false);
        }
        if (savedInstanceState != null) {
            fromCrop = savedInstanceState.getBoolean(KEY_FROMCROP, fromCrop);
        }

        ViewUtils.setupMenu(this, mFreeMenu);

        // All six floating-menu views, including the mask, share this one listener.
        View.OnClickListener listener = ((FreeEditPresenter) this.presenter).createMenuClickListener();
        ViewUtils.setOnClickListener(mCropLayout, listener);
        ViewUtils.setOnClickListener(mFilterLayout, listener);
        ViewUtils.setOnClickListener(mFlipHLayout, listener);
        ViewUtils.setOnClickListener(mFlipVLayout, listener);
        ViewUtils.setOnClickListener(findViewById(R.id.btn_menu_delete), listener);
        ViewUtils.setOnClickListener(mMenuMask, listener);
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

        ViewUtils.applyTypeface(mBtnSave, this);
        ViewUtils.setVisible(mBtnShadow, false);
        ViewUtils.setVisible(mBtnAd, !AppPreferences.hasRemovedAds(this));
        // This check uses whatever image count the data manager already holds. initData repeats it
        // with the count it has just stored.
        setBottomMenuVisible(FreeDataManager.getInstance().getImageCount() < 15);

        // Order matters: the paths are resolved first, then initData fills the data manager and
        // the freeItems field, and only then can rebuildFreeItems build a loader over freeItems.
        ArrayList<String> paths = getFilePaths(savedInstanceState);
        initData(paths);

        // The flag is cleared right after it is read, so the restore of background state from the
        // saved preferences applies to this single rebuild only.
        boolean isFromAd = FreeDataManager.getInstance().isFromAd();
        if (isFromAd) {
            FreeDataManager.getInstance().clearFromAd();
        }
        // rebuildFreeItems returns false only when freeItems or freeItemView is null.
        if (!rebuildFreeItems(isFromAd)) {
            loadFailed = true;
        }
    }

    /**
     * Resolves the paths to open, or returns null when the data manager's existing paths should be
     * kept. When the sources are tried, the saved state comes before the intent, and a null list
     * is reported to the tracker.
     */
    private ArrayList<String> getFilePaths(Bundle savedInstanceState) {
        ArrayList<String> paths = null;
        LogUtils.log("ImageFreeActivity", "getFilePaths, savedInstanceState=" + savedInstanceState);
        fromResult = getIntent().getBooleanExtra("EXTRA_KEY_FROM_RESULT_PAGE", false);
        LogUtils.log("ImageFreeActivity", "getFilePaths, fromResult=" + fromResult);
        ArrayList<String> origPaths = FreeDataManager.getInstance().getImagePaths();
        // Paths no longer on disk are pruned from both lists in place. For example, with paths [a,
        // b, c] and b deleted, the paths become [a, c], every holder whose path equals b (ignoring
        // case) is dropped, and the image count becomes 2.
        if (fromResult && origPaths != null) {
            // the data manager already holds the paths, so null is returned and no re-initialization happens
            ArrayList<FilterHolder> freeHolders = FreeDataManager.getInstance().getItemList();
            // remove invalid file paths
            for (Iterator<String> iter = origPaths.iterator(); iter.hasNext(); ) {
                String filepath = iter.next();
                if (!FileUtils.exists(filepath)) {
                    LogUtils.log("ImageFreeActivity", "remove invaid path : " + filepath);
                    iter.remove();
                    // The inner loop goes through the whole holder list, so every holder with the
                    // deleted path is removed, not only the first one. Null holders are skipped.
                    for (Iterator<FilterHolder> itHolder = freeHolders.iterator(); itHolder.hasNext(); ) {
                        FilterHolder filterHolder = itHolder.next();
                        if (filterHolder != null && filterHolder.getPath().equalsIgnoreCase(filepath)) {
                            itHolder.remove();
                        }
                    }
                }
            }
            FreeDataManager.getInstance().setImageCount(origPaths.size());
        } else {
            if (savedInstanceState == null) {
                paths = null;
            } else {
                paths = savedInstanceState.getStringArrayList("KEY_FILEPATHS");
            }
            LogUtils.log("ImageFreeActivity", "restoreFilePaths:" + paths);
            // An empty saved list is treated like a missing one, so the paths from the intent are
            // used instead.
            if (paths == null || paths.size() <= 0) {
                LogUtils.log("ImageFreeActivity", "from savedInstanceState get file paths failed");
                paths = getIntent().getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
            }
            UriUtils.checkPaths(paths);
            // A null result is only reported. initData then leaves the data manager as it is and
            // just reads back whatever it already holds.
            if (paths == null) {
                SecondaryTracker.sendEventAfterClear(this, "FreeEdit", "FilePaths", "null");
            }
        }
        return paths;
    }

    /**
     * For a non-null list, replaces the data manager's state with one new holder per path, in the
     * same order (a duplicated path gives two holders), and loads background settings from the app
     * preferences. The item list and count are cached from the data manager whether or not paths
     * were given.
     */
    private void initData(ArrayList<String> paths) {
        LogUtils.log("ImageFreeActivity", "initData paths = " + paths);
        if (paths != null) {
            FreeDataManager dataManager = FreeDataManager.getInstance();
            ArrayList<FilterHolder> holderList = new ArrayList<>();
            for (String path : paths) {
                holderList.add(new FilterHolder(path));
            }
            dataManager.setImagePaths(paths);
            dataManager.setItemList(holderList);
            dataManager.setImageCount(paths.size());
            dataManager.setReady(true);
            // The first-load flag is only ever set here, never cleared, so a reopen from the crop
            // page just leaves it as it was.
            if (!fromCrop) {
                dataManager.setFirstLoad(true);
            }
            // Background color, pattern type and pattern position come from the app preferences,
            // with fallback defaults when a key is absent. These keys are separate from the
            // "state_free" file written by saveFreeState.
            SharedPreferences shared = AppPreferences.getPreferences(this);
            dataManager.setBgColor(shared.getInt("FreeBgColor", -20));
            dataManager.setPatternType(shared.getInt("FreeBgPatternType", 7));
            dataManager.setPatternPos(shared.getInt("FreeBgPatternPos", 7));
            GradientModel gradientModel = BackgroundModelManager.getGradientModel(shared.getInt(
                    "FreeBgGradientPosition",-1));
            Drawable drawable = null;
            // When no gradient model matches the stored position, a null background drawable is
            // stored and the failure is only logged.
            if (gradientModel != null) {
                drawable = GradientDrawableFactory.createDrawable(gradientModel.getStartColor(), gradientModel.getEndColor());
            } else {
                LogUtils.log("ImageFreeActivity", "initDrawable failed: model == null");
            }
            dataManager.setBackground(drawable);
        }
        // This runs even when paths is null, so in the result-page case it picks up the pruned
        // lists the data manager already holds.
        this.freeItems = FreeDataManager.getInstance().getItemList();
        this.freeItemCount = FreeDataManager.getInstance().getImageCount();
        setBottomMenuVisible(this.freeItemCount < 15);
    }

    /**
     * Despite its name, this changes only whether the add action is enabled. The null check makes
     * it do nothing when the menu view is not bound.
     */
    private void setBottomMenuVisible(boolean visible) {
        if (this.mBottomMenu != null) {
            this.mBottomMenu.setAddEnabled(visible);
        }
    }

    /**
     * Changes only the filter action's enabled state. It is called with false when the last image
     * item is deleted.
     */
    private void setBottomMenuEnabled(boolean enabled) {
        if (this.mBottomMenu != null) {
            this.mBottomMenu.setFilterEnabled(enabled);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets rebuild, and only when the orientation actually changed. The new
        // orientation is stored first, so a repeated callback with the same value does nothing.
        if (ScreenUtils.isTablet(this) && this.orientation != newConfig.orientation) {
            this.orientation = newConfig.orientation;
            rebuildFreeItems(false);
        }
    }

    /**
     * This can only hide the ad button. Once ads are removed the animation stops, and nothing here
     * shows the button again.
     */
    @Override
    public final void updateAdVisibility() {
        super.updateAdVisibility();
        boolean hasRemoved = AppPreferences.hasRemovedAds(this);
        if (hasRemoved) {
            AdUtils.stopAnimation(this.mBtnAd);
            ViewUtils.setVisible(this.mBtnAd, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("ImageFreeActivity", "onResume");
        // The ad button's animation runs while the screen is in front and is stopped again in
        // onPause.
        if (!AppPreferences.hasRemovedAds(this)) {
            AdUtils.startAnimation(this.mBtnAd);
        }
        ((FreeEditPresenter) this.presenter).onResume(fromResult);
        // The toast is shown on every resume while the failure lasts. With the menu and save
        // disabled, leaving the screen is the only action left.
        if (loadFailed) {
            Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            hideLoading();
            this.mBottomMenu.setClickable(false);
            this.mBtnSave.setEnabled(false);
            return;
        }
        FreePatterns.enabled = false;
    }

    @Override
    public void onPause() {
        LogUtils.log("ImageFreeActivity", "onPause");
        AdUtils.stopAnimation(this.mBtnAd);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtils.log("ImageFreeActivity", "onDestroy");
        super.onDestroy();
    }

    /**
     * The current paths are saved so that getFilePaths can restore them after the activity is
     * recreated. The list saved may be null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("KEY_FILEPATHS", FreeDataManager.getInstance().getImagePaths());
        outState.putBoolean(KEY_FROMRESULT, this.fromResult);
        outState.putBoolean(KEY_FROMCROP, this.fromCrop);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This callback runs after onCreate, so getFilePaths has already used the intent's value.
        // The restored value affects only later presenter resumes.
        this.fromResult = savedInstanceState != null ? savedInstanceState.getBoolean(KEY_FROMRESULT, false) : false;
    }

    /**
     * Calls are throttled by the shared click key and ignored while busy. Event ids 3, 4 and 5
     * open the filter, background/ratio/border and sticker fragments in the full-screen container.
     */
    @Subscribe
    public void onEvent(ItemEvent event) {
        if (ClickUtils.isClickAllowed("sclick:button-click")) {
            if (!this.isBusy) {
                switch (event.getEventId()) {
                    case 3:
                        FragmentFactory.addFragmentToLayout(this, FreeFilterFragment.class, null, R.id.free_full_fragment, true);
                        return;
                    case 4:
                        FragmentFactory.addFragmentToLayout(this, FreeBgRatioBorderFragment.class, null, R.id.free_full_fragment, true);
                        return;
                    case 5:
                        // The sticker fragment is added only when it is not already showing, so
                        // repeated events do not stack copies of it.
                        if (!FragmentUtils.isShowing(this, StickerFragment.class)) {
                            FragmentFactory.addFragmentToLayout(this, StickerFragment.class, null, R.id.free_full_fragment, true);
                            return;
                        }
                        return;
                    case 6:
                        // The text panel first clears the whole back stack, then opens with the
                        // bundle carried by the event. showTextInput and onTextEditRequested send
                        // this event.
                        FragmentFactory.popAllBackStack(this);
                        FragmentFactory.addFragmentToLayout(this, ImageTextFragment.class, event.getBundle(), R.id.free_full_fragment, true);
                        return;
                    case 10:
                        // Opens the image selector for a result and passes along how many items
                        // are already on the canvas. The chosen paths come back through
                        // onActivityResult.
                        Intent intent = new Intent();
                        intent.addFlags(67108864);
                        intent.putExtra("FROM_FREE", true);
                        intent.putExtra("FREE_COUNT", this.freeItems.size());
                        intent.setClass(this, ImageSelectorActivity.class);
                        startActivityForResult(intent, 4096);
                        overridePendingTransition(R.anim.push_up_in, 0);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Refreshes the tint views of the background list, which sits inside the ratio/border
     * fragment's child fragment manager. It does this only when that parent fragment is showing.
     */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        FreeBgListFragment freeBglist = null;
        FreeBgRatioBorderFragment menuBorder;
        if (FragmentUtils.isShowing(this, FreeBgRatioBorderFragment.class)) {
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
        // Only the result code is checked, not the request code, so any result carrying code 4097
        // and a non-empty ADD_PATHS list reaches the presenter.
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
     * Locks the canvas, stops and releases the loader, and writes the background settings to the
     * "state_free" preferences. rebuildFreeItems reads them back when isFromAd is true. The busy
     * flag stays set, so input remains blocked.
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
        // apply() writes asynchronously, so this returns before the values reach disk.
        getSharedPreferences("state_free", MODE_PRIVATE).edit().putInt("background_color", dataManager.getBgColor()).putInt("background_pattern_type", dataManager.getPatternType()).putInt("background_pattern_pos", dataManager.getPatternPos()).putString("background_path_src", dataManager.getBackgroundPathSrc()).putString("background_path", dataManager.getBgPath()).putBoolean("background_path_repeat", dataManager.isBackgroundPathRepeat()).apply();
    }

    /**
     * Brings the overlay above the canvas and sets the busy flag. The text is reset to the plain
     * loading string every time.
     */
    public final void showLoading() {
        this.isBusy = true;
        this.loadingLayout.bringToFront();
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingText.setText(getString(R.string.loading));
    }

    public final void hideLoading() {
        this.isBusy = false;
        if (this.loadingText != null) {
            this.loadingText.setText(R.string.loading);
        }
        this.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Values above 100 are capped: a progress of 130 shows as 100%. With isInit only the
     * percentage is shown; otherwise it follows the loading string, as in "<loading> 12%".
     */
    public final void setLoadingProgress(boolean isInit, int progress) {
        if (progress > 100) {
            progress = 100;
        }
        if (isInit) {
            this.loadingText.setText(progress + "%");
            return;
        }
        this.loadingText.setText(getString(R.string.loading) + " " + progress + "%");
    }

    /**
     * Shares the same throttle key as the item events, and every button is ignored while busy.
     */
    @Override
    public void onClick(View view) {
        if (ClickUtils.isClickAllowed("sclick:button-click")) {
            if (!this.isBusy) {
                switch (view.getId()) {
                    case R.id.free_back:
                        SecondaryTracker.sendEventAfterClear(this, "ImageEdit", "Free", "Back");
                        this.exitHelper.handleExit(this, true);
                        return;
                    case R.id.free_save:
                        SecondaryTracker.sendEventAfterClear(this, "ImageEdit", "Free", "Save");
                        FragmentFactory.popAllBackStack(this);
                        this.mBottomMenu.setClickable(false);
                        // When the space check on the save path fails, the bottom menu is made
                        // clickable again and an error fragment is shown instead.
                        if (SdCardUtils.hasEnoughSpace(AppPreferences.getSavePath(this), 15L)) {
                            this.isBusy = true;
                            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                            // The output width is 1920 unless the screen is narrower than 1080
                            // pixels. A 720-pixel-wide screen gives 720, while a 1080-pixel one
                            // gives 1920.
                            int freeSaveWidth = 1920;
                            if (displayMetrics.widthPixels < 1080) {
                                freeSaveWidth = 720;
                            }
                            // Selection is cleared and the canvas emptied before the hand-off, and
                            // isBusy stays true from here on.
                            ItemUtils.deselectAll();
                            clearCanvas();
                            if (this.freeItemManager != null) {
                                ViewGroup.LayoutParams layoutParams = this.freeItemView.getLayoutParams();
                                LogUtils.log("ImageFreeActivity", "AppExitStatus=" + this.exitHelper.isExiting());
                                // When an exit is already in progress, nothing is started and the
                                // screen stays busy.
                                if (!this.exitHelper.isExiting()) {
                                    Intent intent = new Intent();
                                    // Gallery selection and the grid manager are released before
                                    // leaving. The result page gets a copy of the paths plus the
                                    // canvas layout size and the chosen output width.
                                    GalleryManager.setCallback((GalleryCallback) null).setSelection(null);
                                    PhotoGridManager.getInstance(this).release();
                                    ArrayList<String> fileNames = new ArrayList<>(FreeDataManager.getInstance().getImagePaths());
                                    LogUtils.log("ImageFreeActivity", "showImageResultActivity-filePaths=" + fileNames);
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
                        this.mBottomMenu.setClickable(true);
                        FragmentFactory.showErrGeneralFragment(this, getString(R.string.save_fail_for_external_storage_no_space), 3);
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
                        // The data manager's ready flag serves as the shadow state here. It is
                        // inverted and pushed to the loader, but only when a loader exists.
                        if (FreeDataManager.getInstance().isReady()) {
                            this.mBtnShadow.setImageResource(R.drawable.icon_free_shadow);
                        } else {
                            this.mBtnShadow.setImageResource(R.drawable.icon_free_shadow_off);
                        }
                        if (this.freeItemManager != null) {
                            boolean needShadow = !FreeDataManager.getInstance().isReady();
                            this.freeItemManager.setShadowEnabled(needShadow);
                            FreeDataManager.getInstance().setReady(needShadow);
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
     * Without a loader this does a full rebuild. Otherwise the loader gets the cached list and
     * then loads only the filters passed in. The add action is enabled again below 15 items, and
     * the filter action is enabled while any item exists.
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
        this.freeItemManager.loadNewItems(freeFilters);
    }

    /**
     * Empties the canvas and builds a new loader over freeItems. When isFromAd is true, item,
     * background and filter state are reset and the background is restored from "state_free", with
     * defaults used for missing keys. The overlay stays up and busy stays true until hideLoading
     * runs, for example from refreshCanvas. Returns true once loading has started.
     */
    public final boolean rebuildFreeItems(boolean isFromAd) {
        this.isBusy = true;
        clearCanvas();
        if (this.freeItems == null || this.freeItemView == null) {
            this.isBusy = false;
            return false;
        }
        setBottomMenuEnabled(this.freeItems.size() > 0);
        FreeDataManager freeData;
        this.freeItemManager = null;
        this.freeItemManager = new FreeItemLoader(isFromAd, this, this.freeItems, this.freeItemCallback, this.freeItemView);
        if (this.freeItemView != null) {
            this.freeItemView.locked = false;
        }
        freeData = FreeDataManager.getInstance();
        if (isFromAd) {
            ItemUtils.refreshOrder();
            freeData.resetItemState();
            freeData.resetBackgroundState();
            freeData.resetFilterState();
            SharedPreferences settings = getSharedPreferences("state_free", MODE_PRIVATE);
            freeData.setBgColor(settings.getInt("background_color", -20));
            freeData.setPatternType(settings.getInt("background_pattern_type", 7));
            freeData.setPatternPos(settings.getInt("background_pattern_pos", 4));
            freeData.setBackgroundPathSrc(settings.getString("background_path_src", null));
            freeData.setBgPath(settings.getString("background_path", null));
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
     * Does nothing when no loader exists. Otherwise the overlay is shown while the single item is
     * reloaded.
     */
    public final void reloadFreeItem(BitmapFreeItem freeItem) {
        if (this.freeItemManager != null) {
            showLoading();
            this.freeItemView.invalidate();
            this.freeItemManager.refreshItem(freeItem);
        }
    }

    /**
     * When a loader exists, its bitmaps are reloaded with loadBitmaps(0) behind the overlay. When
     * none exists, the canvas is rebuilt from scratch.
     */
    public final void resetSelection() {
        if (this.freeItemManager != null) {
            showLoading();
            this.freeItemManager.loadBitmaps(0);
            return;
        }
        rebuildFreeItems(false);
    }

    /**
     * The presenter is told first. With no loader, the rebuild passes true, so the saved
     * "state_free" background is restored. Otherwise the loader's output is attached to the canvas
     * and the overlay is hidden, which also clears busy.
     */
    public final void refreshCanvas() {
        ((FreeEditPresenter) this.presenter).onRefresh();
        if (this.freeItemManager == null) {
            rebuildFreeItems(true);
        } else {
            this.freeItemManager.attachToLayout(this.canvasLayout);
            hideLoading();
        }
    }

    public final void exitToGallery() {
        this.exitHelper.handleExit(this, true);
    }

    /**
     * Releases the loader's resources but keeps the reference, so callers can reuse or replace it.
     * Each step is null-checked, so this can be called before views exist.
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
     * hideLoading clears busy, but saveFreeState sets it again right away, so the screen stays
     * blocked. The toast shows only the numeric request code.
     */
    public final void onLoadFailed(int requestCode) {
        hideLoading();
        saveFreeState();
        Toast.makeText(this, String.valueOf(requestCode), Toast.LENGTH_SHORT).show();
    }

    /**
     * Ignored while busy. The floating menu is closed first; with no fragments on the back stack
     * the exit helper handles leaving; otherwise the top fragment is popped.
     */
    @Override
    public void onBackPressed() {
        if (!this.isBusy) {
            if (ViewUtils.isVisible(mFreeMenuLayout)) {
                hideFreeMenu(true);
            } else if (FragmentFactory.getBackStackCount(this) == 0) {
                this.exitHelper.handleExit(this, false);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Returning false while busy keeps the options menu from showing.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (this.isBusy) {
            return false;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only the local reference changes. The data manager's item list and the loader are left as
     * they are.
     */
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

    /**
     * The addToStack argument is not used. animate is passed as the last argument to
     * addFragmentToLayout.
     */
    @Override
    public final void showFragment(Class clazz, Bundle bundle, boolean addToStack, boolean animate) {
        FragmentFactory.addFragmentToLayout(this, clazz, bundle, R.id.free_full_fragment, animate);
    }

    /**
     * Sends the same event id that onEvent uses to open the text panel, with value 4. Skipped when
     * the panel is already showing.
     */
    @Override
    public final void onTextEditRequested() {
        if (!FragmentUtils.isShowing(this, ImageTextFragment.class)) {
            ItemEvent event = new ItemEvent(6);
            event.setValue(4);
            EventBusManager.getInstance().post(this, event);
        }
    }

    /**
     * Same as onTextEditRequested but with value 1, and skipped when the text panel is already
     * showing.
     */
    @Override
    public final void showTextInput() {
        if (!FragmentUtils.isShowing(this, ImageTextFragment.class)) {
            ItemEvent event = new ItemEvent(6);
            event.setValue(1);
            EventBusManager.getInstance().post(this, event);
        }
    }

    /**
     * A null class clears the whole fragment back stack. Any other class removes just that
     * fragment.
     */
    @Override
    public final void switchFragment(Class clazz) {
        if (clazz == null) {
            FragmentFactory.popAllBackStack(this);
        } else {
            FragmentFactory.removeFragment(this, clazz);
        }
    }

    @Override
    public final void hideTextPanel() {
        FragmentFactory.removeFragment(this, ImageTextFragment.class);
    }

    public final boolean isFragmentShowing(Class fragmentClass) {
        return FragmentUtils.isShowing(this, fragmentClass);
    }

    public final void setMenuAnimating(boolean isAnim) {
    }

    public final void hideKeyboard() {
        cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(this.mEditText);
    }

    public final void setEditToolClickable(boolean clickable) {
        LogUtils.log("ImageFreeActivity", "setEditToolClickable " + clickable);
        if (this.mBottomMenu != null) {
            this.mBottomMenu.setClickable(clickable);
        }
    }

    /**
     * The exit helper is called first, then a toast is shown 50 dp from its default position.
     */
    @Override
    public final void onImageDeleted() {
        LogUtils.log("ImageFreeActivity", "图片被删除，返回选图页");
        this.exitHelper.handleExit(this, true);
        AppUtils.showToastAtOffset(getString(R.string.photo_deleted), ScreenUtils.dp2px(this, 50.0f));
    }

    /**
     * Keeps only the holders whose path is still in paths, in their existing order. For example,
     * holders [a, b, c] with paths [a, c] give [a, c]. The filtered list is stored in the data
     * manager and locally, then the canvas is rebuilt.
     */
    @Override
    public final void onImagesReloaded(ArrayList<String> paths) {
        LogUtils.log("ImageFreeActivity", "图片被删除，reload");
        FragmentFactory.popAllBackStack(this);
        ArrayList<FilterHolder> freeItemFiltered = new ArrayList<>();
        for (FilterHolder it : this.freeItems) {
            if (paths.contains(it.getPath())) {
                freeItemFiltered.add(it);
            }
        }
        FreeDataManager.getInstance().setItemList(freeItemFiltered);
        this.freeItems = freeItemFiltered;
        rebuildFreeItems(false);
    }

    /**
     * Needs a selected image item with a non-empty path and a launching intent; otherwise it only
     * logs. The crop page gets the file URI, all paths and a combined matrix, and this screen
     * finishes.
     */
    @Override
    public final void openCropPage() {
        BitmapFreeItem item = ItemUtils.getSelectedFreeItem();
        if (item == null || item.getFilterHolder() == null || TextUtils.isEmpty(item.getFilterHolder().getPath())) {
            LogUtils.log("ImageFreeActivity", "getSelectedFreeItem = null or path = null");
        } else if (getIntent() == null) {
            LogUtils.log("ImageFreeActivity", "getIntent() == null");
        } else {
            AnalyticsUtils.logEvent("ImageEdit:Crop");
            FragmentEvents.logFragmentIn("Crop");
            Uri touchFileUri = UriUtils.fromPath(item.getFilterHolder().getPath());
            try {
                Intent intent = new Intent(this, ImageCropActivity.class);
                intent.putExtra("ORG_FILE_PATH", touchFileUri.toString());
                ArrayList<String> filePaths = FreeDataManager.getInstance().getImagePaths();
                LogUtils.log("ImageFreeActivity", "showCropActivity filePaths = " + (filePaths == null ? "null" : filePaths.toString()));
                intent.putExtra("EXTRA_KEY_LIST_PATHS", filePaths);
                // The copy keeps the crop filter's own matrix untouched. postConcat applies the
                // item transform after the crop matrix, and getValues flattens the result into
                // nine floats in row-major order.
                Matrix cropMatrix = new Matrix(item.getCropFilter().getMatrix());
                cropMatrix.postConcat(item.getTransformMatrix());
                float[] values = new float[9];
                cropMatrix.getValues(values);
                intent.putExtra("CROP_MATRIX", values);
                intent.putExtra("CROP_FREE", true);
                // The canvas is cleared before the crop page starts, and the gallery and grid are
                // released after finish(), which does not destroy the activity at once. An
                // exception inside the try is reported and this screen stays open.
                clearCanvas();
                startActivity(intent);
                finish();
                GalleryManager.setCallback((GalleryCallback) null).setSelection(null);
                PhotoGridManager.getInstance(this).release();
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionEvents.reportOpenCropException(e);
                LogUtils.log("ImageFreeActivity", "Open ImageCropActivity occur exception");
            }
        }
    }

    /**
     * The floating menu is shown only when no filter, sticker or text fragment is up. With an
     * empty back stack the mask and menu margins are 70 and 39; otherwise they are 180 and 59. A
     * slide runnable is then posted on the menu's first child so it runs after layout.
     */
    @Override
    public final void updateMenuLayout() {
        boolean isOtherMenuShown = false;
        if (FragmentUtils.isShowing(this, FreeFilterFragment.class) || FragmentUtils.isShowing(this, StickerFragment.class) || FragmentUtils.isShowing(this, ImageTextFragment.class)) {
            isOtherMenuShown = true;
        }
        if (!isOtherMenuShown) {
            if (FragmentFactory.getBackStackCount(this) == 0) {
                ViewUtils.setTopMargin(this, this.mMenuMask, 70.0f);
                ViewUtils.setBottomMargin(this, this.mFreeMenu, 39.0f);
            } else {
                ViewUtils.setTopMargin(this, this.mMenuMask, 180.0f);
                ViewUtils.setBottomMargin(this, this.mFreeMenu, 59.0f);
            }
            ViewUtils.setVisibility(this.mFreeMenuLayout, 0);
            if (this.mFreeMenu.getChildCount() > 0 && (this.mFreeMenu.getChildAt(0) instanceof ViewGroup)) {
                ViewGroup layout = (ViewGroup) this.mFreeMenu.getChildAt(0);
                layout.post(new FreeMenuSlideRunnable(this, layout));
            }
        }
    }

    /**
     * Only the animated path deselects all items and redraws. Either way the floating menu layout
     * is then hidden.
     */
    @Override
    public final void hideFreeMenu(boolean animate) {
        if (animate) {
            ItemUtils.deselectAll();
            invalidateView();
        }
        ViewUtils.setVisibility(this.mFreeMenuLayout, 8);
    }

    /**
     * The presenter is told first. Moving from one text item to a different text item points the
     * open text panel at the new one. Touching an image item while the filter fragment shows
     * refreshes its tints.
     */
    @Override
    public final void onTouchDownItem(GraphicItem selected, GraphicItem onTouch) {
        LogUtils.log("ImageFreeActivity", "onTouchDownItemAction");
        ((FreeEditPresenter) this.presenter).onTouchDownItem(selected, onTouch);
        if ((selected instanceof TextItem) && (onTouch instanceof TextItem)) {
            ImageTextFragment f = (ImageTextFragment) FragmentFactory.findFragment(this, ImageTextFragment.class);
            if (!(f == null || selected == onTouch)) {
                f.updatePanelsItem((TextItem) onTouch);
            }
        }
        if (ItemUtils.isFreeItem(onTouch) && FragmentUtils.isShowing(this, FreeFilterFragment.class)) {
            FreeFilterFragment f2 = (FreeFilterFragment) FragmentFactory.findFragment(this, FreeFilterFragment.class);
            if (f2 != null) {
                f2.initTintViews();
            }
        }
    }

    /**
     * After the presenter removes an image item, the add action is enabled again. If images
     * remain, the filter tints are refreshed. If the last one was removed, filtering is disabled,
     * the filter fragment is removed and border spacing is turned off.
     */
    @Override
    public final void onDeleteItem(GraphicItem clickedItem) {
        LogUtils.log("ImageFreeActivity", "onClickDeleteItemAction");
        ((FreeEditPresenter) this.presenter).removeItem(clickedItem);
        if (clickedItem instanceof BitmapFreeItem) {
            setBottomMenuVisible(true);
            if (ItemUtils.getFreeItems().size() > 0) {
                if (FragmentUtils.isShowing(this, FreeFilterFragment.class)) {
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
            if (FragmentUtils.isShowing(this, FreeBgRatioBorderFragment.class)) {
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

    /**
     * When a text item is edited while the text panel is open, only the keyboard is hidden; the
     * panel itself stays.
     */
    @Override
    public final void onEditItem(GraphicItem clickedItem) {
        LogUtils.log("ImageFreeActivity", "onClickEditItemAction");
        if (ItemUtils.isTextItem(clickedItem) && FragmentUtils.isShowing(this, ImageTextFragment.class)) {
            cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(this.mEditText);
        }
    }

    @Override
    public final void onMirrorItem(GraphicItem clickedItem) {
        LogUtils.log("ImageFreeActivity", "onClickMirrorItemAction");
        ((FreeEditPresenter) this.presenter).flipItem(clickedItem);
    }

    @Override
    public final void onDoubleTapItem(GraphicItem touchedItem) {
        LogUtils.log("ImageFreeActivity", "onDoubleTapItemAction");
        ((FreeEditPresenter) this.presenter).onTextDoubleClick(touchedItem);
    }

    @Override
    public final void onSingleTapItem(GraphicItem clickedItem, GraphicItem holder) {
        LogUtils.log("ImageFreeActivity", "onSingleTapItemAction");
        ((FreeEditPresenter) this.presenter).onItemTapped(clickedItem, holder);
    }

    /**
     * Tells the presenter about the focus change, then refreshes filter tints for image items, in
     * the same way as onTouchDownItem.
     */
    @Override
    public final void onItemAdjusted(GraphicItem selected) {
        ((FreeEditPresenter) this.presenter).onItemFocusChanged(selected);
        if (ItemUtils.isFreeItem(selected) && FragmentUtils.isShowing(this, FreeFilterFragment.class)) {
            FreeFilterFragment f = (FreeFilterFragment) FragmentFactory.findFragment(this, FreeFilterFragment.class);
            if (f != null) {
                f.initTintViews();
            }
        }
    }

    /**
     * Selecting a text item removes the text panel instead of opening it.
     */
    @Override
    public final void onTextItemSelected(GraphicItem selected) {
        if (selected instanceof TextItem) {
            FragmentFactory.removeFragment(this, ImageTextFragment.class);
        }
    }

    /**
     * Keeps the open text panel's alignment controls in step with the changed text item. Does
     * nothing when the panel is not showing.
     */
    @Override
    public final void onTextItemChanged(TextItem textItem) {
        if (FragmentUtils.isShowing(this, ImageTextFragment.class)) {
            ImageTextFragment f = (ImageTextFragment) FragmentFactory.findFragment(this, ImageTextFragment.class);
            if (f != null) {
                f.updateAlignmentState(textItem);
            }
        }
    }
}
