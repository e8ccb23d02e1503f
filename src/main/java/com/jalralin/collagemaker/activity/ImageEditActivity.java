/*
 * Runs the photo edit and collage screen. It picks the image paths to show, taking saved state
 * first and the launching intent second, and hands them to ImageEditPresenter to load into a grid.
 * The activity then serves as that presenter's view, toggling menus, hint text, item views and
 * tool panels. Toolbar taps reach onClick, while the collage pop-up buttons are wired straight to
 * the presenter's click listener. Touches on photos, stickers and text arrive from ItemView
 * callbacks, go to the presenter first, and then update whichever panel fragment is showing, so
 * most choices here turn on which fragment is showing and on the back stack count.
 */
package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import com.photocollage.collagemaker.photoeditor.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.ClickUtils;
import com.jalralin.baseutils.utils.DelayUtils;
import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.baseutils.utils.FontUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.fragment.imagefragment.BackgroundFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.BorderFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageBackgroundFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageCollageFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageFilterFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageGalleryFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageGradientFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageRatioFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageRotateFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.ImageTextFragment;
import com.jalralin.collagemaker.activity.fragment.imagefragment.LayoutFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentUtils;
import com.jalralin.collagemaker.activity.gallery.loader.MediaLoader;
import com.jalralin.collagemaker.activity.gallery.loader.GalleryManager;
import com.jalralin.collagemaker.activity.listener.EditItemListener;
import com.jalralin.collagemaker.activity.widget.EditLayoutView;
import com.jalralin.collagemaker.activity.widget.EditToolsMenuLayout;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.appdata.CollageLayoutBundle;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.event.ItemEvent;
import com.jalralin.collagemaker.event.RefreshEvent;
import com.jalralin.collagemaker.analytics.ExceptionEvents;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.analytics.NewUserFlowEvents;
import com.jalralin.collagemaker.imageedit.ImageEditPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.ImageEditView;
import com.jalralin.collagemaker.photoproc.filter.ISCropFilter;
import com.jalralin.collagemaker.photoproc.graphicsitems.BackgroundView;
import com.jalralin.collagemaker.photoproc.graphicsitems.DoodleView;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemView;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.StickerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.SwapOverlapView;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;

import java.util.ArrayList;

/**
 * The presenter, exitHelper, iabHelper and the layout error flag used below come from the base
 * class; the presenter is the one built in createPresenter, which is why it is cast to
 * ImageEditPresenter throughout.
 */
public class ImageEditActivity extends BaseMvpActivity implements View.OnClickListener, EditItemListener, ImageEditView,
        ItemView.ItemViewListener {
    @BindView(R.id.bottom_layout)
    FrameLayout mBottomLayout;
    @BindView(R.id.btn_menu_crop)
    View mCropLayout;
    @BindView(R.id.btn_delete)
    View mDeleteLayout;
    @BindView(R.id.btn_flip_h)
    View mFlipHLayout;
    @BindView(R.id.btn_flip_v)
    View mFlipVLayout;
    @BindView(R.id.btn_gallery)
    View mGalleryLayout;
    @BindView(R.id.item_view)
    ItemView mItemView;
    @BindView(R.id.btn_rotate)
    View mRotateLayout;
    @BindView(R.id.btn_swap)
    View mSwapLayout;
    @BindView(R.id.swap_overlap_view)
    SwapOverlapView mSwapOverlapView;
    @BindView(R.id.top_tool_bar_layout)
    RelativeLayout mTopToolBarLayout;
    @BindView(R.id.swap_toast_message)
    TextView mSwapToastView;
    @BindView(R.id.doodle_view)
    DoodleView mDoodleView;
    @BindView(R.id.middle_layout)
    FrameLayout mPreviewLayout;
    @BindView(R.id.edit_layout)
    EditLayoutView mEditLayoutView;
    @BindView(R.id.background_view)
    BackgroundView mBackgroundView;

    @BindView(R.id.collage_menu_mask)
    View mMenuMask;
    @BindView(R.id.edit_text_layout)
    ViewGroup mEditTextLayout;
    @BindView(R.id.edittext_input)
    EditText mEditText;
    @BindView(R.id.edit_page)
    TextView mEditPage;

    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.btn_save)
    FrameLayout mBtnSave;

    @BindView(R.id.edit_tools_menu)
    EditToolsMenuLayout mEditToolsMenu;
    @BindView(R.id.ratio_and_bg_layout)
    LinearLayout mRatioAndBgLayout;
    @BindView(R.id.btn_ratio)
    TextView mBtnRatio;
    @BindView(R.id.btn_background)
    TextView mBtnBackground;
    @BindView(R.id.new_mark_background_single)
    View mNewMarkBgSingle;
    @BindView(R.id.btn_menu_filter)
    View mFilterLayout;
    @BindView(R.id.collage_menu)
    ViewGroup mCollageMenu;
    @BindView(R.id.collage_menu_layout)
    ViewGroup mCollageMenuLayout;
    @BindView(R.id.img_alignline_v)
    ImageView mImgAlignLineV;
    @BindView(R.id.img_alignline_h)
    ImageView mImgAlignLineH;

    @BindView(R.id.tv_rotate)
    TextView mTvRotate;
    @BindView(R.id.iv_rotate)
    AppCompatImageView mIvRotate;
    @BindView(R.id.btn_inside)
    LinearLayout mInsideLayout;

    /**
     * Allows the collage layout option. onCreate clears it when the intent gives one path or
     * fewer, onSaveInstanceState writes it out, and onRestoreInstanceState reads it back.
     */
    private boolean enableCollageLayout = true;
    /**
     * Name of a store sticker to open on entry. showStickerFromStore uses it once and then sets it
     * to null, and saved state carries it across recreation until then.
     */
    private String stickerName;
    /**
     * Chooses the panel for stickerName: 2 opens TattooFragment and any other value opens
     * StickerFragment; it is 1 when the intent extra or saved value is absent.
     */
    private int stickerType;
    /**
     * Last known screen orientation, compared in onConfigurationChanged. It is updated in
     * onCreate, onPause and onRestoreInstanceState, and the restore falls back to portrait.
     */
    private int orientation;
    boolean mHasAnimatedMenu = false;
    @BindView(R.id.ad_layout)
    LinearLayout mAdLayout;

    /**
     * Every presenter call in this class casts to ImageEditPresenter, so this must keep returning
     * that type.
     */
    @Override
    protected final BasePresenter createPresenter() {
        return new ImageEditPresenter();
    }

    @Override
    protected final String getTagName() {
        return "ImageEditActivity";
    }

    @Override
    protected final int getLayoutId() {
        int layoutId = com.photocollage.collagemaker.photoeditor.R.layout.activity_edit;
        return layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("ImageEditActivity", "onCreate=" + this + ", savedInstanceState=" + savedInstanceState);
        LogUtils.log("ImageEditActivity", "isGridContainerItemValid=" + ItemUtils.hasCollageHolder());
        LogUtils.log("ImageEditActivity", "gridImageItemSize=" + ItemUtils.getPhotoCount());
        // When the base class sets its layout load error flag, setup stops here: no listeners are
        // set and no images are loaded.
        if (mIsLoadXmlError) {
            return;
        }

        orientation = getResources().getConfiguration().orientation;
        stickerName = getIntent().getStringExtra("STORE_STICKER_NAME");
        stickerType = getIntent().getIntExtra("STORE_STICKER_TYPE", 1);

        mEditPage.setTypeface(FontUtils.getTypeface(this, "Roboto-Medium.ttf"));
        // The title reads "collage" in double mode and "edit" otherwise.
        mEditPage.setText(AppState.isModeDouble() ? R.string.collage
                : R.string.edit);
        mBtnBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);

        TextView mTvSave = findViewById(com.photocollage.collagemaker.photoeditor.R.id.tv_save);
        ViewUtils.applyTypeface(mTvSave, this);
        mTvSave.setTypeface(ViewUtils.getTypeface(this));

        // The item view reports to this activity both through ItemViewListener (touch, tap,
        // delete) and through EditItemListener.
        mItemView.setItemViewListener(this);
        mItemView.setEditItemListener(this);
        mBtnRatio.setOnClickListener(this);
        mBtnBackground.setOnClickListener(this);
        ViewUtils.applyTypeface(mBtnRatio, this);
        ViewUtils.applyTypeface(mBtnBackground, this);
        mBtnRatio.setTypeface(FontUtils.getTypeface(this, "Roboto-Medium.ttf"));
        mBtnBackground.setTypeface(FontUtils.getTypeface(this, "Roboto-Medium.ttf"));

        ViewUtils.setupMenu(this, mCollageMenu);
        // The collage pop-up buttons skip onClick and go straight to the presenter's listener, so
        // their behaviour lives there. The menu mask gets the same listener, so a tap outside the
        // menu also reaches the presenter.
        View.OnClickListener clickListener = ((ImageEditPresenter) presenter).getClickListener();
        ViewUtils.setOnClickListener(mSwapLayout, clickListener);
        ViewUtils.setOnClickListener(mCropLayout, clickListener);
        ViewUtils.setOnClickListener(mFilterLayout, clickListener);
        ViewUtils.setOnClickListener(mGalleryLayout, clickListener);

        ViewUtils.setOnClickListener(mFlipHLayout, clickListener);
        ViewUtils.setOnClickListener(mFlipVLayout, clickListener);
        ViewUtils.setOnClickListener(mRotateLayout, clickListener);
        ViewUtils.setOnClickListener(mDeleteLayout, clickListener);
        ViewUtils.setOnClickListener(mInsideLayout, clickListener);

        ViewUtils.setOnClickListener(mMenuMask, clickListener);
        ViewUtils.applyFont(this, mCollageMenuLayout, FontUtils.getTypeface(this, "Roboto-Regular.ttf"), true, false);

        boolean isFromResultActivity = getIntent() != null && getIntent().getBooleanExtra("EXTRA_KEY_FROM_RESULT_PAGE", false);
        LogUtils.log("ImageEditActivity", "isFromResultActivity=" + isFromResultActivity);

        // This is null unless the intent came back from the crop screen with FROM_CROP set.
        ISCropFilter cropFilter = getCropFilterFromIntent();

        LogUtils.log("ImageEditActivity", "getFilePaths, savedInstanceState=" + savedInstanceState);
        // Paths saved by onSaveInstanceState win, so a recreated screen rebuilds the collage it
        // last had rather than the first selection.
        ArrayList<String> restoreFilePaths = CollageLayoutBundle.getFilePaths(savedInstanceState);
        LogUtils.log("ImageEditActivity", "restoreFilePaths:" + restoreFilePaths);
        if (restoreFilePaths == null || restoreFilePaths.size() <= 0) {
            LogUtils.log("ImageEditActivity", "from savedInstanceState get file paths failed");
            // Nothing saved, fall back to the paths passed in by the caller
            restoreFilePaths = getIntent().getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
            // The collage flag comes from the intent only on this branch. On a restore the field
            // keeps true here, and onRestoreInstanceState, which runs after onCreate, sets the
            // saved value.
            enableCollageLayout = getIntent().getBooleanExtra("EXTRA_KEY_FAST_COLLAGE", false);
            // One path or an empty list cannot make a collage, so the layout option is switched
            // off. A null list leaves the intent flag as it was read.
            if (restoreFilePaths != null && restoreFilePaths.size() <= 1) {
                enableCollageLayout = false;
            }
        }
        if (restoreFilePaths == null) {
            // The tracking event is sent only for a null list, not for an empty one.
            SecondaryTracker.sendEventAfterClear(this, "ImageEdit", "FilePaths", "null");
        }
        LogUtils.log("ImageEditActivity", "filePaths=" + restoreFilePaths + ", size=" + (restoreFilePaths != null ? restoreFilePaths.size() : -1));
        // Both null and empty lists go to backToGallery, which exits and shows the deleted-photo
        // toast, instead of loading an empty grid.
        if (restoreFilePaths == null || restoreFilePaths.size() == 0) {
            backToGallery();
        } else {
            Rect rect = ViewUtils.getEditRect(this);

            // Preset layout points are chosen by photo count; for example, three paths ask
            // BorderPresets for its three-photo points. A null result is only logged and is still
            // passed to the presenter along with the edit rectangle.
            PointF[][] pointFs = BorderPresets.getLayoutPoints(this, restoreFilePaths.size());
            LogUtils.log("ImageEditActivity", "Layout pointFs=" + (pointFs != null ? pointFs.length : null));
            ((ImageEditPresenter) presenter).loadImagesIntoGrid(restoreFilePaths, rect, pointFs, cropFilter);

            if (mEditToolsMenu != null) {
                // The tools menu is reset only when images are being loaded, not on the gallery
                // fallback.
                mEditToolsMenu.reset();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets react, and only when the new orientation differs from the stored one. The
        // stored value is updated before the presenter is asked to update the fragment state.
        if (ScreenUtils.isTablet(this) && orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            ((ImageEditPresenter) presenter).updateFragmentState(this);
        }
    }

    private ISCropFilter getCropFilterFromIntent() {
        ISCropFilter cropFilter = null;
        // The crop filter is read only when FROM_CROP is true; otherwise null is passed on.
        // applyImagePaths reads the same launching intent, so a crop filter from it is applied
        // again on every reload.
        if (getIntent() != null && getIntent().getBooleanExtra("FROM_CROP", false)) {
            cropFilter = getIntent().getParcelableExtra("CROP_FILTER");
        }
        LogUtils.log("ImageEditActivity", "ISCropFilter=" + cropFilter);
        return cropFilter;
    }

    @Override
    public void onClick(View v) {
        // Taps that come too fast are dropped by the shared click throttle key, and every toolbar
        // tap is ignored while the edit layout's progress view shows.
        if (!ClickUtils.isClickAllowed("sclick:button-click")) {
            return;
        }
        if (isProgressShowing()) {
            return;
        }
        switch (v.getId()) {
            case com.photocollage.collagemaker.photoeditor.R.id.btn_back:
                LogUtils.log("TesterLog-Image Edit", "点击Back按钮");
                SecondaryTracker.sendEventAfterClear(this, "ImageEdit", "Return", "BtnBack");

                ViewUtils.setVisible(mSwapToastView, false);
                // The toolbar back passes true to handleExit, while the hardware back key in
                // onBackPressed passes false.
                exitHelper.handleExit(this, true);
                break;
            case com.photocollage.collagemaker.photoeditor.R.id.btn_save:
                LogUtils.log("TesterLog-Save", "点击保存图片按钮");
                SecondaryTracker.sendEventAfterClear(this, "ImageEdit", "SaveImage", "Save");
                AnalyticsUtils.logEvent("ImageEdit:Save");

                ViewUtils.setVisible(mSwapToastView, false);

                // The save flag is stored before the exit check, so it is recorded even when no
                // result screen opens.
                AppPreferences.getPreferences(this).edit().putBoolean("IsClickSave", true).apply();
                LogUtils.log("ImageEditActivity", "AppExitStatus=" + exitHelper.isExiting());
                // During an exit already under way, save does nothing more. Otherwise it clears
                // the saved image path and the gallery selection, sends the cached photo paths to
                // ImageResultActivity, and finishes this screen.
                if (!exitHelper.isExiting()) {
                    Intent intent = new Intent();
                    PhotoGridManager.getInstance(this).setSavedImagePath((String) null);
                    GalleryManager.getInstance((MediaLoader.Callback) null).setSelection(null);
                    ArrayList<String> filePaths = ItemUtils.getCachePaths();
                    LogUtils.log("ImageEditActivity", "showImageResultActivity-filePaths=" + filePaths);
                    intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", filePaths);
                    intent.setClass(this, ImageResultActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case com.photocollage.collagemaker.photoeditor.R.id.btn_ratio:
                // This is the centre point handed to the ratio panel: X is (screen width -
                // 107.5dp) / 2 and Y is 61dp. For example, with a 1080px screen and dp2px giving
                // 322, X is (1080 - 322) / 2 = 379.
                int centreX = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 107.5F)) / 2;
                int centreY = ScreenUtils.dp2px(this, 61.0F);
                FragmentFactory.addFragmentToLayout(this, ImageRatioFragment.class,
                        new BundleBuilder().putInt("CENTRE_X", centreX).putInt("CENTRE_Y", centreY).build(),
                        com.photocollage.collagemaker.photoeditor.R.id.fragment_collage_layout, true);
                break;
            case com.photocollage.collagemaker.photoeditor.R.id.btn_background:
                // The first tap clears the background new mark and stores that choice, so the mark
                // stays hidden from then on.
                if (ViewUtils.isVisible(mNewMarkBgSingle)) {
                    ViewUtils.setVisible(mNewMarkBgSingle, false);
                    AppPreferences.disableBgNewMark(this);
                }
                // This mirrors the ratio button about the screen centre; with the same numbers,
                // (1080 + 322) / 2 = 701.
                int centreX_ = (ScreenUtils.getScreenWidth(this) + ScreenUtils.dp2px(this, 107.5F)) / 2;
                int centreY_ = ScreenUtils.dp2px(this, 61.0F);
                FragmentFactory.addFragmentToLayout(this, BackgroundFragment.class,
                        new BundleBuilder().putInt("CENTRE_X", centreX_).putInt("CENTRE_Y", centreY_).build(),
                        com.photocollage.collagemaker.photoeditor.R.id.fragment_collage_layout, true);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public void onEvent(Object obj) {
        // Item events go straight to the presenter's menu handling.
        if (obj instanceof ItemEvent) {
            ItemEvent event = (ItemEvent) obj;
            ((ImageEditPresenter) presenter).handleMenuClick(event);
        } else if (obj instanceof RefreshEvent) {
            // The background panel may be nested among the collage panel's child fragments or
            // shown on its own. The collage case is checked first, and at most one background
            // panel is refreshed.
            BackgroundFragment backgroundFragment = null;

            if (FragmentUtils.isShowing(this, ImageCollageFragment.class)) {
                ImageCollageFragment collageFragment = (ImageCollageFragment) FragmentFactory.findFragment(this, ImageCollageFragment.class);
                if (collageFragment != null) {
                    backgroundFragment = (BackgroundFragment) FragmentFactory.findFragmentByClass(collageFragment.getChildFragmentManager(), BackgroundFragment.class);
                }
            } else if (FragmentUtils.isShowing(this, BackgroundFragment.class)) {
                backgroundFragment = (BackgroundFragment) FragmentFactory.findFragment(this, BackgroundFragment.class);
            }
            if (backgroundFragment != null) {
                backgroundFragment.refresh();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page and new-user flow events are logged on every start, including returns from other
        // screens.
        FragmentEvents.logPage("ImageEditActivity");
        NewUserFlowEvents.logSingleEditFlow();
    }

    @Override
    public void onResume() {
        // The presenter re-syncs the selection on every resume.
        super.onResume();
        ((ImageEditPresenter) presenter).refreshSelection();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The swap hint is hidden so it does not linger after the screen comes back.
        ViewUtils.setVisible(mSwapToastView, false);
        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paths come from the live collage holder, so a recreated activity reloads the current
        // photos. With no holder, no paths are saved and onCreate falls back to the intent.
        GridContainerItem item = ItemUtils.getCollageHolder();
        LogUtils.log("ImageEditBundle", "item=" + item);
        if (item != null) {
            CollageLayoutBundle.saveFilePaths(outState, item.getPhotoPaths());
        }
        // Collage flag, orientation and pending store sticker are written under the keys that
        // onRestoreInstanceState reads back.
        outState.putBoolean("KEY_ENABLED_SHOW_COLLAGE_LAYOUT", enableCollageLayout);
        outState.putInt("mScreenOrientation", orientation);
        outState.putString("mAutoShowStickerName", stickerName);
        outState.putInt("mAutoShowStickerType", stickerType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so the values set here replace whatever onCreate took from the
        // intent.
        super.onRestoreInstanceState(savedInstanceState);
        CollageLayoutBundle.getFilePaths(savedInstanceState);
        enableCollageLayout = CollageLayoutBundle.isCollageLayoutEnabled(savedInstanceState);
        orientation = savedInstanceState.getInt("mScreenOrientation", Configuration.ORIENTATION_PORTRAIT);
        stickerName = savedInstanceState.getString("mAutoShowStickerName");
        stickerType = savedInstanceState.getInt("mAutoShowStickerType", 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.log("ImageEditActivity", "onDestroy");
    }

    @Override
    public void onBackPressed() {
        // Checks run in priority order and the first match wins. Progress blocks back, an open
        // collage menu is closed, tattoo panels handle themselves, an empty back stack exits, and
        // several panels get an update call instead of being popped; only the final branch does
        // the default back.
        LogUtils.log("ImageEditActivity", "onBackPressed");
        if (isProgressShowing()) {
            LogUtils.log("ImageEditActivity", "Click back pressed but showing progress view");
            return;
        } else if (ViewUtils.isVisible(mCollageMenuLayout)) {
            // setActivityLocked(true) hides the collage menu and, unless the rotate panel is
            // showing, refreshes item order and the edit layout.
            setActivityLocked(true);
            return;
        } else if (FragmentUtils.isShowing(this, TattooFragment.class)) {
            // Closing the tattoo picker reopens the tattoo edit panel when a sticker is still
            // active and that panel is not already showing.
            removeFragment(TattooFragment.class);
            if (ItemUtils.hasActiveSticker() && !FragmentUtils.isShowing(this, ImageTattooFragment.class)) {
                startFragmentWithArgs(ImageTattooFragment.class, null, false, true);
            }
            return;
        } else if (FragmentUtils.isShowing(this, ImageTattooFragment.class)) {
            ImageTattooFragment tattooFragment = (ImageTattooFragment) FragmentFactory.findFragment(this, ImageTattooFragment.class);
            if (tattooFragment != null) {
                tattooFragment.onExitRequested();
            }
        } else if (FragmentFactory.getBackStackCount(this) == 0 && !isProgressShowing()) {
            AnalyticsUtils.logEvent("ImageEdit:KeyDown");
            SecondaryTracker.sendEventAfterClear(this, "ImageEdit", "Return", "KeyBack");
            if (exitHelper.handleExit(this, false)) {
                ViewUtils.setVisible(mSwapToastView, false);
                LogUtils.log("ImageEditActivity", "ImageEdit onBackPressed exit");
            }
            return;
        } else if (FragmentUtils.isShowing(this, ImageBackgroundFragment.class)) {
            ImageBackgroundFragment backgroundFragment = (ImageBackgroundFragment) FragmentFactory.findFragment(ImageEditActivity.this, ImageBackgroundFragment.class);
            backgroundFragment.onLoadComplete();
        } else if (FragmentUtils.isShowing(this, ImageRatioFragment.class)) {
            ImageRatioFragment ratioFragment = (ImageRatioFragment) FragmentFactory.findFragment(ImageEditActivity.this, ImageRatioFragment.class);
            ratioFragment.updateDisplaySize();
        } else if (FragmentUtils.isShowing(this, ImageGradientFragment.class)) {
            ImageGradientFragment gradientFragment = (ImageGradientFragment) FragmentFactory.findFragment(ImageEditActivity.this, ImageGradientFragment.class);
            gradientFragment.updateDisplaySize();
        } else if (FragmentUtils.isShowing(this, BackgroundFragment.class)) {
            BackgroundFragment backgroundFragment = (BackgroundFragment) FragmentFactory.findFragment(ImageEditActivity.this, BackgroundFragment.class);
            backgroundFragment.updateTintButtons();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.log("ImageEditActivity", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            LogUtils.info("IABManager", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public final void setEditLayoutProgress(int mode) {
        // This is null-checked because the presenter may call it at any point in the lifecycle.
        if (mEditLayoutView != null) {
            mEditLayoutView.refresh(mode);
        }
    }

    /**
     * Returned as a plain View so the caller can draw the swap overlay above the grid.
     */
    public final View getSwapOverlapView() {
        return mSwapOverlapView;
    }

    public final boolean isTattooFragmentShowing() {
        return FragmentUtils.isShowing(this, ImageTattooFragment.class);
    }

    public final boolean canShowTattoo() {
        return FragmentUtils.isShowing(this, ImageTattooFragment.class);
    }

    public final boolean isProgressShowing_() {
        return FragmentUtils.isShowing(this, ImageTattooFragment.class);
    }

    public final boolean isFragmentShowing_() {
        return FragmentUtils.isShowing(this, ImageTattooFragment.class);
    }

    public final float getBackgroundOpacity() {
        return AppPreferences.getTargetZoomScale(this);
    }

    @Override
    public final void onTouchDownItem(GraphicItem currentItem, GraphicItem newItem) {
        LogUtils.log("ImageEditActivity", "onTouchDownItemAction");

        ((ImageEditPresenter) presenter).onTouchDownItem(currentItem, newItem);

        // After the presenter updates the selection, an open tattoo panel is told that loading is
        // complete.
        Fragment fragment = FragmentFactory.findFragment(this, ImageTattooFragment.class);
        if (fragment != null) {
            ((ImageTattooFragment) fragment).onLoadComplete();
        }
    }

    @Override
    public final void onDeleteItem(GraphicItem item) {
        LogUtils.log("ImageEditActivity", "onClickDeleteItemAction");
        ((ImageEditPresenter) presenter).onDeleteItem(item);

        // For stickers, the tattoo panel is refreshed while border editing is on; otherwise it is
        // removed.
        if (item instanceof StickerItem) {
            SecondaryTracker.sendEventAfterClear(this, "BodyEdit", "Sticker", "Delete");
            if (ItemUtils.isBorderEditing()) {
                Fragment fragment = FragmentFactory.findFragment(this, ImageTattooFragment.class);
                if (fragment != null) {
                    ((ImageTattooFragment) fragment).onLoadComplete();
                }
            } else {
                removeFragment(ImageTattooFragment.class);
            }
        }
    }

    @Override
    public final void onEditItem(GraphicItem graphicItem) {
        LogUtils.log("ImageEditActivity", "onClickEditItemAction");
        // Editing a text item while the text panel is open hides the keyboard of the shared edit
        // text.
        if (ItemUtils.isTextItem(graphicItem) && FragmentUtils.isShowing(this, ImageTextFragment.class)) {
            cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(mEditText);
        }
    }

    @Override
    public final void onMirrorItem(GraphicItem graphicItem) {
        LogUtils.log("ImageEditActivity", "onClickMirrorItemAction");
        ((ImageEditPresenter) presenter).onMirrorItem(graphicItem);

        // The flip tracking event is sent only for stickers; the presenter mirrors every item
        // type.
        if (graphicItem instanceof StickerItem) {
            SecondaryTracker.sendEventAfterClear(this, "BodyEdit", "Sticker", "Flip");
        }
    }

    @Override
    public final void onDoubleTapItem(GraphicItem graphicItem) {
        LogUtils.log("ImageEditActivity", "onDoubleTapItemAction");
        ((ImageEditPresenter) presenter).onDoubleTapItem(graphicItem);
    }

    @Override
    public final void onSingleTapItem(GraphicItem graphicItem, GraphicItem currentItem) {
        LogUtils.log("ImageEditActivity", "onSingleTapItemAction");
        ((ImageEditPresenter) presenter).onSingleTapItem(graphicItem, currentItem);

        // After the presenter handles the tap, each open panel is synced to the new selection in
        // turn.
        if (FragmentUtils.isShowing(this, ImageFilterFragment.class)) {
            ImageFilterFragment imageFilterFragment = (ImageFilterFragment) FragmentFactory.findFragment(this, ImageFilterFragment.class);
            imageFilterFragment.updateDisplaySize();
        }

        if (FragmentUtils.isShowing(this, ImageBackgroundFragment.class)) {
            ImageBackgroundFragment backgroundFragment = (ImageBackgroundFragment) FragmentFactory.findFragment(this, ImageBackgroundFragment.class);
            backgroundFragment.setBlurTarget(currentItem);
        }

        if (FragmentUtils.isShowing(this, ImageGalleryFragment.class)) {
            ImageGalleryFragment galleryFragment = (ImageGalleryFragment) FragmentFactory.findFragment(this, ImageGalleryFragment.class);
            galleryFragment.updateDisplaySize();
        }
        // The text panel switches to the new item only when both the tapped and the current item
        // are text items.
        if (graphicItem instanceof TextItem && currentItem instanceof TextItem) {
            Fragment fragment = FragmentFactory.findFragment(this, ImageTextFragment.class);
            if (fragment != null) {
                ImageTextFragment textFragment = (ImageTextFragment) fragment;
                textFragment.updatePanelsItem((TextItem) currentItem);
            }
        }

        // When the current item is the grid container, the rotate panel follows that grid's image
        // item. Any other selection closes the rotate panel.
        if (currentItem instanceof GridContainerItem) {
            Fragment fragment = FragmentFactory.findFragment(this, ImageRotateFragment.class);
            if (fragment != null) {
                ImageRotateFragment rotateFragment = (ImageRotateFragment) fragment;
                GraphicsItem targetItem = ((GridContainerItem) currentItem).getImageItem();
                rotateFragment.syncRotationWith(targetItem);
            }
        } else {
            FragmentFactory.removeFragment(this, ImageRotateFragment.class);
        }
    }

    @Override
    public final void onSelectedAgainItem(GraphicItem graphicItem) {
        LogUtils.log("ImageEditActivity", "onSelectedAgainItemAction");
        ((ImageEditPresenter) presenter).onSelectedAgainItem(graphicItem);

        if (FragmentUtils.isShowing(this, ImageFilterFragment.class)) {
            ImageFilterFragment imageFilterFragment = (ImageFilterFragment) FragmentFactory.findFragment(this, ImageFilterFragment.class);
            if (imageFilterFragment != null) {
                imageFilterFragment.updateDisplaySize();
            }
        }
        // Selecting a collage cell again hides the swap hint.
        if (ItemUtils.isCollageView(graphicItem)) {
            ViewUtils.setVisible(mSwapToastView, false);
        }
    }

    @Override
    public final void onCancelEditItem() {
        LogUtils.log("ImageEditActivity", "onCancelEditItemAction");
    }

    @Override
    public final void onLongClickItem() {
        LogUtils.log("ImageEditActivity", "onLongClickItemAction");
        ((ImageEditPresenter) presenter).checkTattooState();
    }

    @Override
    public final void showSwapHint() {
        // The hint stays up until hideSwapToast, back, save or onPause hides it.
        ViewUtils.setVisible(mSwapToastView, true);
        ViewUtils.setText(mSwapToastView, getString(R.string.swap_hint));
    }

    @Override
    public final void showDragSwapHint() {
        // When the enabledHintDragSwap preference is true (its default), the hint shows and
        // HideSwapToastRunnable is scheduled 1500 ms later. When it is false, the hint is hidden
        // instead.
        if (AppPreferences.getPreferences(this).getBoolean("enabledHintDragSwap", true)) {
            ViewUtils.setVisible(mSwapToastView, true);
            ViewUtils.setText(mSwapToastView, getString(R.string.drag_swap_hint));
            DelayUtils.postDelayed(new HideSwapToastRunnable(this), 1500L);
        } else {
            ViewUtils.setVisible(mSwapToastView, false);
        }
    }

    @Override
    public final void onTextItemSelected(TextItem selectedItem) {
        if (FragmentUtils.isShowing(this, ImageTextFragment.class)) {
            Fragment fragment = FragmentFactory.findFragment(this, ImageTextFragment.class);
            if (fragment != null) {
                ImageTextFragment textFragment = (ImageTextFragment) fragment;
                textFragment.updateAlignmentState(selectedItem);
            }
        }
    }

    @Override
    public final void setAlignLinesVisible(boolean hideV, boolean hideH) {
        // True hides a line (8 is View.GONE) and false shows it (0 is View.VISIBLE). For example,
        // (true, false) leaves only the horizontal line.
        ViewUtils.setVisibility(mImgAlignLineV, hideV ? 8 : 0);
        ViewUtils.setVisibility(mImgAlignLineH, hideH ? 8 : 0);
    }

    public final boolean hasTattooFragmentHidden() {
        // This is the inverse of isTattooFragmentShowing.
        return !FragmentUtils.isShowing(this, ImageTattooFragment.class);
    }

    @Override
    public final void showStickerFromStore() {
        if (stickerName != null) {
            // The sticker name goes to the panel in its bundle. Both panels are added to the back
            // stack with refresh on.
            Bundle bundle = new Bundle();
            bundle.putString("STORE_STICKER_NAME", stickerName);

            // Type 2 opens the tattoo panel, anything else the sticker panel
            if (stickerType == 2) {
                startFragmentWithArgs(TattooFragment.class, bundle, true, true);
            } else {
                startFragmentWithArgs(StickerFragment.class, bundle, true, true);
            }
            // Clearing the name makes a second call open nothing.
            stickerName = null;
        }
    }

    @Override
    public final void showItemView() {
        // Showing the item view also shows the doodle view, but hideItemView leaves the doodle
        // view as it is.
        ViewUtils.setVisibility(mItemView, View.VISIBLE);
        ViewUtils.setVisibility(mDoodleView, View.VISIBLE);
    }

    public final void setItemViewEnabled(boolean enabled) {
        if (mItemView != null) {
            mItemView.setItemEnabled(enabled);
        }
    }

    @Override
    public final void hideItemView() {
        ViewUtils.setVisibility(mItemView, View.GONE);
    }

    public final void showDoodleView() {
        ViewUtils.setVisibility(mDoodleView, View.VISIBLE);
    }

    public final void hideDoodleView() {
        ViewUtils.setVisibility(mDoodleView, View.GONE);
    }

    public final void setToolsMenuState(boolean expand) {
        mEditToolsMenu.setMenuState(expand);
        // Expanding the tools menu also closes the collage panel.
        if (expand) {
            FragmentFactory.removeFragment(this, ImageCollageFragment.class);
        }
    }

    public final void hideKeyboard() {
        cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(mEditText);
    }

    @Override
    public final void sendViewEvent(int eventType) {
        // Nothing is posted while the text panel is open. Otherwise an ItemEvent of type 6
        // carrying eventType goes to the event bus.
        if (!FragmentUtils.isShowing(this, ImageTextFragment.class)) {
            ItemEvent event = new ItemEvent(6);
            event.setValue(eventType);
            EventBusManager.getInstance().post(this, event);
        }
    }

    @Override
    public final void removeTextFragment() {
        FragmentFactory.removeFragment(this, ImageTextFragment.class);
    }

    public final void disableItemView() {
        mItemView.setInteractive(false);
    }

    @Override
    public final void disableItemViewFlip() {
        mItemView.setFlipEnabled(false);
    }


    @Override
    public final void setActivityEditMode(boolean scroll) {
        // The collage pop-up stays closed while the filter, gallery, sticker, text or tattoo panel
        // is showing.
        boolean isPresentRotating = (FragmentUtils.isShowing(this, ImageFilterFragment.class)
                || FragmentUtils.isShowing(this, ImageGalleryFragment.class)
                || FragmentUtils.isShowing(this, StickerFragment.class)
                || FragmentUtils.isShowing(this, ImageTextFragment.class)
                || FragmentUtils.isShowing(this, TattooFragment.class));
        if (isPresentRotating) {
            return;
        }

        if (FragmentUtils.isShowing(this, ImageBackgroundFragment.class)) {
            ImageBackgroundFragment backgroundFragment = (ImageBackgroundFragment) FragmentFactory.findFragment(ImageEditActivity.this, ImageBackgroundFragment.class);
            if (backgroundFragment != null) {
                // An open background panel can also block the menu by returning false from
                // updateDisplaySize.
                if (!backgroundFragment.updateDisplaySize()) {
                    return;
                }
            }
        }
        if (FragmentUtils.isShowing(this, ImageRotateFragment.class)) {
            return;
        }
        LogUtils.log("TesterLog-Collage", "在拼图界面点击格子弹出拼图菜单<交换、镜像、旋转、删除>");

        // In mask editing, delete, swap, crop and filter are hidden; the gallery button appears
        // only in double mode.
        ViewUtils.setVisible(mDeleteLayout, !ItemUtils.isMaskEditing());
        ViewUtils.setVisible(mSwapLayout, !ItemUtils.isMaskEditing());
        ViewUtils.setVisible(mCropLayout, !ItemUtils.isMaskEditing());
        ViewUtils.setVisible(mFilterLayout, !ItemUtils.isMaskEditing());
        ViewUtils.setVisible(mGalleryLayout, AppState.isModeDouble());


        // Rotate shows its 90-degree label and icon only while mask editing in original mode.
        boolean rotate = ItemUtils.isMaskEditing() && ItemUtils.isOriginalMode();
        String rotateText = rotate ? getString(R.string.rotate_90) : getString(R.string.rotate);
        ViewUtils.setText(mTvRotate, rotateText);
        ViewUtils.applyTypeface(mTvRotate, this);
        mIvRotate.setImageResource(rotate ? com.photocollage.collagemaker.photoeditor.R.drawable.ic_icon_rotate90_1
                : com.photocollage.collagemaker.photoeditor.R.drawable.icon_rotate);

        ViewUtils.setupMenu(this, mCollageMenu);


        // With a panel on the back stack, the menu mask sits 180dp (70 + 110) from the top and the
        // menu 59dp from the bottom. Otherwise the values are 70dp and 39dp (50 - 11).
        if (FragmentFactory.getBackStackCount(this) != 0) {
            ViewUtils.setTopMargin(this, mMenuMask, 70.0f + 110.0f);
            ViewUtils.setBottomMargin(this, mCollageMenu, 59.0f);
        } else {
            ViewUtils.setTopMargin(this, mMenuMask, 70.0f);
            ViewUtils.setBottomMargin(this, mCollageMenu, 50.0f - 11.0f);
        }
        // The ratio and background buttons hide while the menu is open; setActivityLocked decides
        // whether they come back when it closes.
        hideRatioAndBackground();
        ViewUtils.setVisibility(mCollageMenuLayout, View.VISIBLE);

        // When scrolling is asked for, the menu's first child is scrolled from a runnable posted
        // to its queue, not right away, and only if that child is a ViewGroup.
        if (scroll && mCollageMenu.getChildCount() > 0 && mCollageMenu.getChildAt(0) instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) mCollageMenu.getChildAt(0);
            parent.post(new CollageMenuScrollRunnable(this, parent));
        }
    }

    @Override
    public final void setActivityLocked(boolean isVisible) {
        LogUtils.log("TesterLog-Collage", "隐藏拼图菜单<交换、镜像、旋转、删除>");
        // A true argument refreshes item order and the edit layout, except while the rotate panel
        // is open. The collage menu is hidden in every case.
        if (isVisible && !FragmentUtils.isShowing(ImageEditActivity.this, ImageRotateFragment.class)) {
            ItemUtils.refreshOrder();
            refreshEditLayout();
        }
        ViewUtils.setVisibility(mCollageMenuLayout, View.GONE);
        // Ratio and background show only in mask editing, outside original mode, with nothing on
        // the back stack.
        boolean maskEdit = ItemUtils.isMaskEditing() && !ItemUtils.isOriginalMode() && FragmentFactory.getBackStackCount(this) == 0;
        setRatioAndBgVisible(maskEdit);
    }


    @Override
    public final void updateRatioLayout() {
        // The menu changes only in mask editing with an empty back stack. A selected photo in
        // position mode 1, with no background editing, gets tool index 7 and shows ratio and
        // background; any other selected photo gets index 1 and hides them. With no selected photo
        // nothing changes.
        if (ItemUtils.isMaskEditing() && FragmentFactory.getBackStackCount(this) == 0) {
            GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
            if (selectedItem != null) {
                if (!ItemUtils.isBackgroundEditing() && selectedItem.getPositionMode() == 1) {
                    mEditToolsMenu.setMenuIndex(7);
                    ViewUtils.setVisible(mRatioAndBgLayout, true);
                    ViewUtils.setVisible(mNewMarkBgSingle, AppPreferences.isBgNewMarkEnabled(this));
                } else {
                    mEditToolsMenu.setMenuIndex(1);
                    ViewUtils.setVisible(mRatioAndBgLayout, false);
                }
            }
        } else {
            hideRatioAndBackground();
        }
    }

    private void hideRatioAndBackground() {
        ViewUtils.setVisible(mRatioAndBgLayout, false);
    }

    @Override
    public final void setSaveButtonsClickable(boolean clickable) {
        // Back and save are toggled together so neither can be tapped while the other is disabled.
        mBtnBack.setClickable(clickable);
        mBtnSave.setClickable(clickable);
    }

    public final void setToolsMenuClickable(boolean clickable) {
        mEditToolsMenu.setClickable(clickable);
    }

    @Override
    public final void resetEditLayout() {
        mEditLayoutView.reset();
    }

    @Override
    public final void runOnEditLayout(int page) {
        // This can be called off the UI thread because the layout work is posted to it.
        runOnUiThread(new ImageEditLayoutRunnable(this, page));
    }

    public final boolean isProgressShowing() {
        // Progress counts as showing while the edit layout view is showing, and is false before
        // that view is bound.
        return mEditLayoutView != null && mEditLayoutView.isShowing();
    }

    @Override
    public final void hideEditLayoutView() {
        mEditLayoutView.reset();
    }

    @Override
    public final void setPreviewSize(int width, int height) {
        // The edit layout bounds and the preview container get the same size, for example 1080 x
        // 1080, and requestLayout applies it.
        mEditLayoutView.setLayoutBounds(new Rect(0, 0, width, height));
        View preview = findViewById(R.id.preview_layout);
        preview.getLayoutParams().width = width;
        preview.getLayoutParams().height = height;
        preview.requestLayout();
    }


    @Override
    public final void addItem(GraphicItem item) {
        mItemView.addItem(item);
    }

    @Override
    public final void setEditItem(GraphicsItem item) {
        mItemView.setEditItem(item);
    }

    @Override
    public final void refreshEditLayout() {
        if (mEditLayoutView != null) {
            // This is null-checked like setEditLayoutProgress, so it is harmless before views
            // bind.
            mEditLayoutView.refresh(15);
        }
    }

    @Override
    public final void hideBackground() {
        ViewUtils.setVisibility(this.mBackgroundView, View.GONE);
    }

    @Override
    public final void showBackground() {
        ViewUtils.setVisibility(this.mBackgroundView, View.VISIBLE);
    }

    @Override
    public final void setMaskBackground(boolean show) {
        mItemView.showMaskBackground(show);
    }

    @Override
    public final void setRatioAndBgVisible(boolean isVisible) {
        // The new mark follows its preference on its own terms, whatever isVisible is.
        ViewUtils.setVisible(mRatioAndBgLayout, isVisible);
        ViewUtils.setVisible(mNewMarkBgSingle, AppPreferences.isBgNewMarkEnabled(this));
    }

    @Override
    public final void setToolsMenuIndex(int editingStatus) {
        mEditToolsMenu.setMenuIndex(editingStatus);
    }


    @Override
    public final void hideSwapToast() {
        ViewUtils.setVisible(mSwapToastView, false);
        // Swap mode ends with its hint, so a later plain tap swaps nothing.
        GridContainerItem container = ItemUtils.getCollageHolder();
        if (container != null) {
            container.setSwapping(false);
        }
    }

    @Override
    public final void startFragmentWithArgs(Class<?> cls, Bundle bundle, boolean addToBackStack, boolean refresh) {
        // Asking for a panel that is already showing does nothing. The collage panel always goes
        // into the collage layout container and ignores addToBackStack; every other panel goes
        // through addFragmentWithFlag.
        if (!FragmentUtils.isShowing(ImageEditActivity.this, cls)) {
            if (cls.getName().equalsIgnoreCase(ImageCollageFragment.class.getName())) {
                FragmentFactory.addFragmentToLayout(ImageEditActivity.this, cls, bundle,
                        com.photocollage.collagemaker.photoeditor.R.id.fragment_collage_layout, refresh);
            } else {
                FragmentFactory.addFragmentWithFlag(ImageEditActivity.this, cls, bundle, addToBackStack, refresh);
            }
        }
    }

    @Override
    public final void removeFragment(Class<?> cls) {
        // A null class pops the whole back stack instead of removing one panel.
        if (cls == null) {
            FragmentFactory.popAllBackStack(this);
        } else {
            FragmentFactory.removeFragment(ImageEditActivity.this, cls);
        }
    }

    public final boolean isFragmentShowing(Class<?> cls) {
        return FragmentUtils.isShowing(this, cls);
    }

    @Override
    public final void backToGallery() {
        LogUtils.log("TesterLog-Image Edit", "图片被删除，返回选图页");
        // The exit helper is called with true, as with the toolbar back, and then the
        // deleted-photo toast shows at a 50dp offset.
        exitHelper.handleExit(this, true);

        AppUtils.showToastAtOffset(getString(R.string.photo_deleted), ScreenUtils.dp2px(this, 50.0F));
    }

    /**
     * All fragments are popped before the images are reloaded.
     */
    @Override
    public final void applyImagePaths(ArrayList<String> filePaths) {
        FragmentFactory.popAllBackStack(this);

        // This follows the same loading path as onCreate, with the edit rectangle and layout
        // points recomputed for the new count; for example, going from two to three photos picks
        // the three-photo points.
        ISCropFilter cropFilter = getCropFilterFromIntent();

        LogUtils.log("ImageEditActivity", "filePaths=" + filePaths + ", size=" + (filePaths != null ? filePaths.size() : -1));

        Rect rect = ViewUtils.getEditRect(this);
        PointF[][] pointFs = BorderPresets.getLayoutPoints(this, filePaths.size());
        LogUtils.log("ImageEditActivity", "Layout pointFs=" + (pointFs != null ? pointFs.length : null));
        ((ImageEditPresenter) presenter).loadImagesIntoGrid(filePaths, rect, pointFs, cropFilter);
    }

    @Override
    public final void refreshCollageLayoutFragments() {
        // Both child panels are looked up inside the collage panel's own fragment manager, and
        // each one is updated only if it exists.
        if (FragmentUtils.isShowing(this, ImageCollageFragment.class)) {
            ImageCollageFragment collageFragment = (ImageCollageFragment) FragmentFactory.findFragment(this, ImageCollageFragment.class);
            if (collageFragment != null) {
                LayoutFragment layoutFragment = (LayoutFragment) FragmentFactory.findFragmentByClass(collageFragment.getChildFragmentManager(), LayoutFragment.class);
                if (layoutFragment != null) {
                    layoutFragment.updateDisplaySize();
                }
                BorderFragment borderFragment = (BorderFragment) FragmentFactory.findFragmentByClass(collageFragment.getChildFragmentManager(), BorderFragment.class);
                if (borderFragment != null) {
                    borderFragment.updateTintButtons();
                }
            }
        }
    }

    @Override
    public final boolean isFragmentShown(Class<?> cls) {
        return FragmentUtils.isShowing(this, cls);
    }

    @Override
    public final void setEditToolsMenuEnabled(boolean enable) {
        // Null-checked so the presenter may call it before the menu is bound.
        if (mEditToolsMenu != null) {
            mEditToolsMenu.setItemsEnabled(enable);
        }
    }

    /**
     * The fit tool (16) switches one photo to its own ratio, which only single mode allows.
     */
    @Override
    public final void setSingleImageMode(boolean single) {
        ViewUtils.setVisible(mEditToolsMenu.findViewById(16), single);
    }

    /**
     * The add-photo tool (10) goes away once the collage holds its maximum of 18 photos.
     */
    @Override
    public final void setAddPhotoEnabled(boolean enabled) {
        ViewUtils.setVisible(mEditToolsMenu.findViewById(10), enabled);
    }

    @Override
    public final void onCropRequested() {
        // No collage holder, a selection that is not a photo, or a photo without a source URI each
        // end the request with only a log line.
        if (ItemUtils.getCollageHolder() == null) {
            LogUtils.log("ImageEditActivity", "ItemUtils.getGridContainerItem() == null");
            return;
        }
        GraphicsItem item = ItemUtils.getSelectedPhotoItem();
        if (!ItemUtils.isPhotoItem(item)) {
            LogUtils.log("ImageEditActivity", "ItemUtils.isGridImageItem(item)=false");
            return;
        }
        if (item.getSrcUri() == null) {
            LogUtils.log("ImageEditActivity", "item.getSrcPath() == null");
            return;
        }
        // With no launching intent the crop screen is not opened.
        if (getIntent() == null) {
            LogUtils.log("ImageEditActivity", "getIntent() == null");
        } else {
            AnalyticsUtils.logEvent("ImageEdit:Crop");
            FragmentEvents.logFragmentIn("Crop");
            Uri uri = item.getSrcUri();
            Uri backUri = Uri.parse(uri.toString());
            if (backUri == null) {
                LogUtils.log("ImageEditActivity", "backUri == null");
                return;
            }
            try {
                Intent intent = new Intent(this, ImageCropActivity.class);
                intent.putExtra("ORG_FILE_PATH", uri.toString());

                // The cached photo paths travel with the crop request along with the original file
                // path.
                intent.putExtra("EXTRA_KEY_LIST_PATHS", ItemUtils.getCachePaths());

                // Combined matrix of the photo, handed to the crop screen
                Matrix matrix = new Matrix(item.getSampleMatrix());
                // postConcat applies the item's transform after its sample matrix, so a point is
                // first scaled by sampling and then placed by the transform. The nine values go
                // out in Matrix order, row by row.
                matrix.postConcat(item.getTransformMatrix());
                float[] values = new float[9];
                matrix.getValues(values);
                intent.putExtra("CROP_MATRIX", values);
                startActivity(intent);
                finish();

                // The collage bitmap is released only after the crop screen has started and this
                // one is finishing. If starting throws, the catch reports it and the bitmap is
                // kept.
                ItemUtils.releaseCollageBitmap();
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionEvents.reportOpenCropException(e);
                LogUtils.log("ImageEditActivity", "Open ImageCropActivity occur exception");
            }
        }
    }

    @Override
    public final void updateInsideButtons(int type) {
        // This expects exactly an icon child and a label child. Type 1 shows the fill icon and
        // label, and any other type shows the inside pair.
        if (mInsideLayout != null && mInsideLayout.getChildCount() == 2) {
            boolean isInsideType = (type == 1);
            ((AppCompatImageView) mInsideLayout.getChildAt(0)).setImageResource(isInsideType
                    ? com.photocollage.collagemaker.photoeditor.R.drawable.icon_fill
                    : com.photocollage.collagemaker.photoeditor.R.drawable.icon_inside);
            ((TextView) mInsideLayout.getChildAt(1)).setText(isInsideType
                    ? R.string.fill
                    : R.string.inside);
        }
    }
}
