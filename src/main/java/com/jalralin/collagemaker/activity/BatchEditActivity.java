/*
 * Runs the screen that edits a batch of photos as one set. It reads the photo paths from saved
 * state or from the launching intent, builds image items through BatchPhotosManager, and shows
 * them as cards in a recycler. From there the user picks a background mode, a filter or a border
 * scale. Background buttons open a fragment that gets a mode flag and a centre point, and the
 * presenter applies the result. A RefreshEvent re-syncs which tool is highlighted. Save passes the
 * current item paths to BatchResultActivity. onResume rebuilds the items and onPause saves them,
 * and tablets rebuild the cards after a rotation.
 */
package com.jalralin.collagemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.ClickUtils;
import com.jalralin.baseutils.utils.FontUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.widget.RecyclerScrollHelper;
import com.jalralin.baseutils.widget.SpeedRecyclerView;
import com.jalralin.collagemaker.activity.adapter.BatchCardsAdapter;
import com.jalralin.collagemaker.activity.fragment.batchfragment.BatchBackgroundFragment;
import com.jalralin.collagemaker.activity.fragment.batchfragment.BatchFilterFragment;
import com.jalralin.collagemaker.activity.fragment.batchfragment.BatchGradientFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentUtils;
import com.jalralin.collagemaker.activity.widget.BatchLayoutView;
import com.jalralin.collagemaker.activity.widget.BatchToolsMenuLayout;
import com.jalralin.collagemaker.activity.widget.ImageBorderView;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.CollageLayoutBundle;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.event.RefreshEvent;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.analytics.MultiFitEvents;
import com.jalralin.collagemaker.analytics.NewUserFlowEvents;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.presenter.impl.BatchEditPresenter;
import com.jalralin.collagemaker.mvp.view.impl.BatchEditView;
import com.jalralin.collagemaker.photoproc.glitems.BatchPhotosManager;
import com.jalralin.collagemaker.photoproc.glitems.GlItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Also acts as the BatchEditView the presenter calls back into. The seek bar listener drives the
 * border scale, and View.OnClickListener handles save, back and filter.
 */
public class BatchEditActivity extends BaseMvpActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, BatchEditView {
    @BindView(R.id.fit_tools_menu)
    BatchToolsMenuLayout mBatchToolsMenuLayout;

    @BindView(R.id.btn_save)
    FrameLayout mBtnSave;
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;

    @BindView(R.id.recycler_view)
    SpeedRecyclerView mSpeedRecyclerView;

    /**
     * Created and attached to the recycler only when onCreate finds photo paths.
     */
    private RecyclerScrollHelper scrollHelper;
    /**
     * Stays null when onCreate ends early or finds no paths, so refreshAdapter checks for null.
     * refresh replaces it with a new instance each time.
     */
    BatchCardsAdapter adapter;
    @BindView(R.id.background_blur)
    ImageBorderView mBtnBlur;
    @BindView(R.id.background_color)
    ImageBorderView mBtnColor;
    @BindView(R.id.background_white)
    ImageBorderView mBtnWhite;
    @BindView(R.id.btn_filter)
    AppCompatImageView mBtnFilter;
    @BindView(R.id.background_g1)
    ImageBorderView mBtnG1;
    @BindView(R.id.background_a1)
    ImageBorderView mBtnA1;
    @BindView(R.id.background_b1)
    ImageBorderView mBtnB1;
    @BindView(R.id.background_c1)
    ImageBorderView mBtnC1;
    @BindView(R.id.background_e1)
    ImageBorderView mBtnE1;
    @BindView(R.id.background_f1)
    ImageBorderView mBtnF1;
    @BindView(R.id.background_h1)
    ImageBorderView mBtnH1;
    @BindView(R.id.background_emoji)
    ImageBorderView mBtnEmoji;
    @BindView(R.id.background_ornaments)
    ImageBorderView mBtnOrnaments;
    @BindView(R.id.background_halloween)
    ImageBorderView mBtnHalloween;
    @BindView(R.id.background_thanksgiving)
    ImageBorderView mBtnThanksgiving;
    @BindView(R.id.background_xmas)
    ImageBorderView mBtnXmas;
    @BindView(R.id.background_partyrs)
    ImageBorderView mBtnPartyrs;
    @BindView(R.id.background_emoji2)
    ImageBorderView mBtnEmoji2;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_white)
    TextView mTvWhite;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    @BindView(R.id.tv_blur)
    TextView mTvBlur;
    @BindView(R.id.tv_g1)
    TextView mTvG1;
    @BindView(R.id.tv_a1)
    TextView mTvA1;
    @BindView(R.id.tv_b1)
    TextView mTvB1;
    @BindView(R.id.tv_c1)
    TextView mTvC1;
    @BindView(R.id.tv_e1)
    TextView mTvE1;
    @BindView(R.id.tv_f1)
    TextView mTvF1;
    @BindView(R.id.tv_h1)
    TextView mTvH1;
    @BindView(R.id.tv_emoji)
    TextView mTvEmoji;
    @BindView(R.id.tv_ornaments)
    TextView mTvOrnaments;
    @BindView(R.id.tv_halloween)
    TextView mTvHalloween;
    @BindView(R.id.tv_thanksgiving)
    TextView mTvThanksgiving;
    @BindView(R.id.tv_xmas)
    TextView mTvXmas;
    @BindView(R.id.tv_partyrs)
    TextView mTvPartyrs;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.edit_page)
    TextView mEditPage;
    @BindView(R.id.tv_emoji2)
    TextView mTvEmoji2;
    @BindView(R.id.new_icon)
    AppCompatImageView mNewIcon;
    @BindView(R.id.fit_layout_view)
    BatchLayoutView mFitLayoutView;
    /**
     * Last known orientation. Tablets compare it with the current one to detect a rotation, and it
     * survives recreation under the key "mScreenOrientation".
     */
    private int screenOrientation;
    /**
     * Every background button, filled in onCreate; updateButtonSelection walks it to clear all but
     * the chosen one. The filter button is not in it.
     */
    private ArrayList<ImageBorderView> imageButtons = new ArrayList<>();
    /**
     * Labels for the buttons in imageButtons, walked by updateTextColor. The filter label is not
     * included.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();

    /**
     * Makes the border-change analytics event fire at most once per activity instance.
     */
    private boolean progressReported = false;

    @Override
    protected final String getTagName() {
        return "BatchEditActivity";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_multi;
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new BatchEditPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(getTagName(), "BatchEditActivity=" + this);
        // When the base class failed to inflate the layout, the bound views are unusable, so all
        // further setup is skipped.
        if (mIsLoadXmlError) {
            return;
        }
        screenOrientation = getResources().getConfiguration().orientation;
        // On screens exactly 480 pixels wide, the title is capped at 160 pixels.
        if (ScreenUtils.getScreenWidth(this) == 480) {
            mEditPage.setMaxWidth(160);
        }
        mEditPage.setText(R.string.multi_fit);
        mEditPage.setTypeface(FontUtils.getTypeface(this, "Roboto-Medium.ttf"));
        ViewUtils.applyTypeface(mTvSave, (Context) this);
        ViewUtils.applyTypeface(mTvBlur, this);
        ViewUtils.applyTypeface(mTvColor, this);
        ViewUtils.applyTypeface(mTvWhite, this);
        ViewUtils.applyTypeface(mTvFilter, this);
        // These lists must hold every background button and label, otherwise a stale highlight
        // would survive selection changes.
        imageButtons.addAll(Arrays.asList(new ImageBorderView[]{
                mBtnBlur, mBtnColor, mBtnWhite, mBtnG1, mBtnA1, mBtnB1, mBtnC1, mBtnE1, mBtnF1,
                mBtnH1, mBtnEmoji, mBtnOrnaments, mBtnHalloween, mBtnThanksgiving, mBtnXmas, mBtnPartyrs,
                mBtnEmoji2}));
        textViews.addAll(Arrays.asList(new TextView[]{
                mTvBlur, mTvColor, mTvWhite, mTvG1, mTvA1, mTvB1, mTvC1, mTvE1, mTvF1, mTvH1,
                mTvEmoji, mTvOrnaments, mTvHalloween, mTvThanksgiving, mTvXmas, mTvPartyrs, mTvEmoji2}));
        // Shows the highlight for the items' current mode before the user touches anything.
        updateToolsState();
        if (AppPreferences.isPatternEmojiEnabled(this)) {
            ViewUtils.setVisible(mNewIcon, true);
            // Posted so that the margin task runs after mBtnEmoji2 has been laid out.
            mBtnEmoji2.post(new BatchEditMarginTask(this));
        } else {
            ViewUtils.setVisible(mNewIcon, false);
        }

        // Coming back from the result page restores the stored scale, and any other entry starts
        // at 0. The listener is registered afterwards, so neither call reaches onProgressChanged.
        if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_KEY_FROM_RESULT_PAGE", false)) {
            mSeekBar.setProgress(AppPreferences.getGlScaleProgress(this));
        } else {
            mSeekBar.setProgress(0);
        }
        mSeekBar.setOnSeekBarChangeListener(this);
        LogUtils.log(getTagName(), "getFilePaths, savedInstanceState=" + savedInstanceState);
        // Paths from saved state win, which covers recreation after process death. The intent
        // extra is only the fallback when the saved list is null or empty.
        ArrayList<String> filePaths = CollageLayoutBundle.getFilePaths(savedInstanceState);
        LogUtils.log(getTagName(), "restoreFilePaths:" + filePaths);
        if (filePaths == null || filePaths.size() <= 0) {
            LogUtils.log(getTagName(), "from savedInstanceState get file paths failed");
            filePaths = getIntent().getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
        }
        // Reports only the null case. An empty but non-null list is logged below and not tracked.
        if (filePaths == null) {
            SecondaryTracker.sendEventAfterClear(this, "MultiFit", "FilePaths", "null");
        }
        LogUtils.log(getTagName(), "filePaths=" + filePaths
                + ", size=" + (filePaths != null ? filePaths.size() : -1));
        // With nothing to edit, the screen exits through onImageDeleted, and no adapter, click
        // listeners or scroll helper are set up.
        if (filePaths == null || filePaths.size() == 0) {
            onImageDeleted();
        } else {
            // Clears any custom background URI before the new items are created.
            AppPreferences.setGlBgCustomUri(this, (Uri) null);
            Rect rect = GlItemUtils.getCardMaxRect(this);
            // Items are sized against the largest card rectangle for this screen.
            BatchPhotosManager.getInstance().createImageItems(rect, filePaths, 0);
            ViewUtils.setOnClickListener(mBtnSave, this);
            ViewUtils.setOnClickListener(mBtnBack, this);
            ViewUtils.setOnClickListener(mBtnFilter, this);
            adapter = new BatchCardsAdapter(this);
            // Keeps up to 4 off-screen card views cached.
            mSpeedRecyclerView.setItemViewCacheSize(4);
            mSpeedRecyclerView.setAdapter(adapter);
            mSpeedRecyclerView.addOnScrollListener(new BatchEditScrollListener(this));
            // Initialised and reset before it is attached, so it starts from a clean scroll state
            // on this recycler.
            scrollHelper = new RecyclerScrollHelper();
            scrollHelper.init();
            scrollHelper.reset();
            scrollHelper.attachTo(mSpeedRecyclerView);
        }
    }

    // Highlights the tool that matches the current background mode flag
    private void updateToolsState() {
        // Each case is a single-bit flag: 1 is color, 2 blur, 4 A1, 32 white, 64 G1, up to 1 << 16
        // for party. A value of zero, or one with several bits set, matches no case and
        // highlights nothing. Blur uses the selected state and the rest draw a border. This method
        // only sets a highlight and never clears one, so callers clear first.
        int firstSize = GlItemUtils.getFirstItemSize();
        // The value from GlItemUtils.getFirstItemSize is matched as the mode flag. For example 512
        // (1 << 9) highlights H1, the same flag onClickView sends for background_h1.
        switch (firstSize) {
            case 1:
                mBtnColor.setDrawBorder(true);
                mTvColor.setTextColor(getResources().getColor(R.color.white_color));
                break;
            // Blur is the one button shown through setSelected instead of a border.
            case (1 << 1):
                mBtnBlur.setSelected(true);
                mTvBlur.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 2):
                mBtnA1.setDrawBorder(true);
                mTvA1.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 3):
                mBtnB1.setDrawBorder(true);
                mTvB1.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 4):
                mBtnC1.setDrawBorder(true);
                mTvC1.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 5):
                mBtnWhite.setDrawBorder(true);
                mTvWhite.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 6):
                mBtnG1.setDrawBorder(true);
                mTvG1.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 7):
                mBtnE1.setDrawBorder(true);
                mTvE1.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 8):
                mBtnF1.setDrawBorder(true);
                mTvF1.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 9):
                mBtnH1.setDrawBorder(true);
                mTvH1.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 10):
                mBtnEmoji.setDrawBorder(true);
                mTvEmoji.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 11):
                mBtnOrnaments.setDrawBorder(true);
                mTvOrnaments.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 12):
                mBtnHalloween.setDrawBorder(true);
                mTvHalloween.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 13):
                mBtnThanksgiving.setDrawBorder(true);
                mTvThanksgiving.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 14):
                mBtnXmas.setDrawBorder(true);
                mTvXmas.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 15):
                mBtnEmoji2.setDrawBorder(true);
                mTvEmoji2.setTextColor(getResources().getColor(R.color.white_color));
                break;
            case (1 << 16):
                mBtnPartyrs.setDrawBorder(true);
                mTvPartyrs.setTextColor(getResources().getColor(R.color.white_color));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only on tablets and only when the orientation really changed. refresh then rebuilds
        // the adapter, and the seek task is posted so it runs after the recycler has taken the new
        // adapter.
        if (ScreenUtils.isTablet(this) && screenOrientation != newConfig.orientation) {
            screenOrientation = newConfig.orientation;
            GlItemUtils.getItemPaths();
            refresh();
            mSpeedRecyclerView.post(new BatchEditSeekTask(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mScreenOrientation", screenOrientation);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to portrait if the key is absent.
        screenOrientation = savedInstanceState.getInt("mScreenOrientation", Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FragmentEvents.logPage(getTagName());
        NewUserFlowEvents.logBatchEditFlow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((BatchEditPresenter) presenter).rebuildItems();
        // Catches a rotation that happened while paused, because onPause recorded the orientation
        // at that time.
        if (ScreenUtils.isTablet(this) && screenOrientation != getResources().getConfiguration().orientation) {
            GlItemUtils.getItemPaths();
            refresh();
            mSpeedRecyclerView.post(new BatchEditSeekRetryTask(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((BatchEditPresenter) presenter).saveItemState();
        // Recorded here so onResume can tell whether the device rotated in the background.
        screenOrientation = getResources().getConfiguration().orientation;
    }

    @OnClick({R.id.background_color, R.id.background_blur, R.id.background_white, R.id.background_g1, R.id.background_a1,
            R.id.background_b1, R.id.background_c1, R.id.background_e1, R.id.background_f1, R.id.background_h1,
            R.id.background_emoji, R.id.background_emoji2, R.id.background_ornaments, R.id.background_halloween,
            R.id.background_thanksgiving, R.id.background_xmas})
    public void onClickView(View view) {
        // A single-bit mode flag sent to the opened fragment as "BG_MODE". It uses the same values
        // that updateToolsState matches.
        int publicItemFlag;
        switch (view.getId()) {
            case R.id.background_blur:
                MultiFitEvents.logClickBlur();
                // The first tap on blur only selects it and resets the background, then returns. A
                // tap while it is already selected falls through and opens the fragment with flag
                // 2.
                if (mBtnBlur.isSelected()) {
                    publicItemFlag = 2;
                } else {
                    updateButtonSelection(view);
                    updateTextColor(mTvBlur);
                    ((BatchEditPresenter) presenter).resetBackground();
                    LogUtils.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
                    return;
                }
                break;
            case R.id.background_white:
                MultiFitEvents.logClickWhite();
                LogUtils.log("TesterLog-Background", "选取白色");
                ((BatchEditPresenter) presenter).applyColorBackground(32, -1);
                updateButtonSelection(view);
                updateTextColor(mTvWhite);
                return;
            case R.id.background_color:
                MultiFitEvents.logClickColor();
                publicItemFlag = 1;
                break;
            case R.id.background_g1:
                MultiFitEvents.logClickG1();
                publicItemFlag = 64;
                break;
            case R.id.background_h1:
                MultiFitEvents.logClickH1();
                publicItemFlag = 512;
                break;
            case R.id.background_e1:
                MultiFitEvents.logClickE1();
                publicItemFlag = 128;
                break;
            case R.id.background_emoji2:
                publicItemFlag = 32768;
                // The first tap hides the "new" badge and turns the preference off, so the badge
                // stays hidden on later launches.
                if (ViewUtils.isVisible(mNewIcon)) {
                    ViewUtils.setVisible(mNewIcon, false);
                    AppPreferences.disablePatternEmoji(this);
                }
                break;
            case R.id.background_emoji:
                publicItemFlag = 1024;
                break;
            case R.id.background_f1:
                MultiFitEvents.logClickF1();
                publicItemFlag = 256;
                break;
            case R.id.background_a1:
                MultiFitEvents.logClickA1();
                publicItemFlag = 4;
                break;
            case R.id.background_ornaments:
                publicItemFlag = 2048;
                break;
            case R.id.background_b1:
                MultiFitEvents.logClickB1();
                publicItemFlag = 8;
                break;
            case R.id.background_c1:
                MultiFitEvents.logClickC1();
                publicItemFlag = 16;
                break;
            case R.id.background_halloween:
                publicItemFlag = 4096;
                break;
            case R.id.background_thanksgiving:
                publicItemFlag = 8192;
                break;
            case R.id.background_xmas:
                publicItemFlag = 16384;
                break;
            case R.id.background_partyrs:
                publicItemFlag = 65536;
                break;
            default:
                publicItemFlag = 2;
                break;
        }
        // The fragment's centre x is the button's left edge in the window plus 32.5dp. For
        // example, at density 2 a button at x 100 gives 100 + 65 = 165. The centre y is a fixed
        // 93dp whatever the button's position.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Bundle bundle = new BundleBuilder().putInt("BG_MODE", publicItemFlag)
                .putInt("CENTRE_X", location[0] + ScreenUtils.dp2px(this, 32.5f))
                .putInt("CENTRE_Y", ScreenUtils.dp2px(this, 93)).build();
        // Flag 64 (G1) opens the gradient fragment, and every other flag opens the background
        // fragment.
        if (publicItemFlag == 64) {
            FragmentFactory.addFragmentWithFlag(this, BatchGradientFragment.class, bundle, false, false);
        } else {
            FragmentFactory.addFragmentWithFlag(this, BatchBackgroundFragment.class, bundle, false, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Throttled under a shared key, so rapid repeat taps on save, back or filter are dropped.
        if (!ClickUtils.isClickAllowed("sclick:button-click"))
            return;
        switch (v.getId()) {
            case R.id.btn_save:
                LogUtils.log("TesterLog-Save", "点击保存图片按钮");
                SecondaryTracker.sendEventAfterClear(this, "MultiFit", "SaveImage", "Save");
                AnalyticsUtils.logEvent("MultiFit:Save");
                // Ignores save while an exit is already in progress, so the result screen is not
                // started twice.
                if (exitHelper.isExiting()) {
                    return;
                }
                Intent intent = new Intent();
                // The result screen receives the items' current paths, and this activity finishes
                // so that back does not return here.
                ArrayList<String> filePaths = GlItemUtils.getItemPaths();
                LogUtils.log(getTagName(), "showImageResultActivity-filePaths=" + filePaths);
                intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", filePaths);
                intent.setClass(this, BatchResultActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_back:
                LogUtils.log("TesterLog-Image Edit", "点击Back按钮");
                SecondaryTracker.sendEventAfterClear(this, "MultiFit", "Return", "BtnBack");
                exitHelper.handleExit(this, true);
                break;
            case R.id.btn_filter:
                MultiFitEvents.logClickFilter();
                // The centre uses the button's bounds relative to its parent, not the window, plus
                // 50dp on y.
                FragmentFactory.addFragmentWithFlag(this, BatchFilterFragment.class,
                        new BundleBuilder()
                                .putInt("CENTRE_X", v.getLeft() + v.getWidth() / 2)
                                .putInt("CENTRE_Y", v.getTop() + v.getHeight() / 2 + ScreenUtils.dp2px(this, 50))
                                .build(), false, false);
                break;
        }
    }

    /**
     * Marks v as chosen and clears every other button. Passing null clears them all, which is how
     * the callers reset before updateToolsState.
     */
    private void updateButtonSelection(View v) {
        for (ImageBorderView imageBorderView : imageButtons) {
            if (imageBorderView == mBtnBlur) {
                imageBorderView.setSelected(v == imageBorderView);
            } else {
                imageBorderView.setDrawBorder(v == imageBorderView);
            }
        }
    }

    /**
     * Makes the label v white and sets every other label to the normal text colour. Null resets
     * every label.
     */
    private void updateTextColor(View v) {
        for (TextView textView : textViews) {
            if (textView == v) {
                textView.setTextColor(getResources().getColor(R.color.white_color));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_color));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no fragment on the back stack, back goes through the exit helper. Otherwise the
        // showing batch fragment gets initTintViews and is not popped here. super.onBackPressed
        // runs only when none of the three is showing.
        if (FragmentFactory.getBackStackCount(this) == 0) {
            AnalyticsUtils.logEvent("MultiFit:KeyDown");
            SecondaryTracker.sendEventAfterClear(this, "MultiFit", "Return", "KeyBack");
            if (exitHelper.handleExit(this, false)) {
                LogUtils.log(getTagName(), "MultiFit onBackPressed exit");
            }
        } else {
            if (FragmentUtils.isShowing(this, BatchBackgroundFragment.class)) {
                BatchBackgroundFragment backgroundFragment = (BatchBackgroundFragment) FragmentFactory.findFragment(this,
                        BatchBackgroundFragment.class);
                backgroundFragment.initTintViews();
            } else if (FragmentUtils.isShowing(this, BatchFilterFragment.class)) {
                BatchFilterFragment filterFragment = (BatchFilterFragment) FragmentFactory.findFragment(this,
                        BatchFilterFragment.class);
                filterFragment.initTintViews();
            } else if (FragmentUtils.isShowing(this, BatchGradientFragment.class)) {
                BatchGradientFragment gradientFragment = (BatchGradientFragment) FragmentFactory.findFragment(this,
                        BatchGradientFragment.class);
                gradientFragment.initTintViews();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        LogUtils.log("BatchEditActivity", "onEvent : " + event.getType());
        // Clears every highlight and then re-applies the one for the current mode, which meets
        // updateToolsState's need for a cleared state.
        updateButtonSelection(null);
        updateTextColor(null);
        updateToolsState();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count. Programmatic setProgress calls in onCreate and refresh are
        // ignored here.
        if (fromUser) {
            LogUtils.log(getTagName(), "调节预览图大小：" + progress);
            // The raw progress is stored under "GlScaleProgress" on each change, before the scale
            // is applied.
            AppPreferences.getPreferences(this).edit().putInt("GlScaleProgress", progress).apply();
            if (!progressReported) {
                progressReported = true;
                MultiFitEvents.logChangeBorder();
            }
            ((BatchEditPresenter) presenter).applyBorderScale(progress / (float) 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void refresh() {
        // Restores the slider from the stored scale, clears the button borders and re-highlights
        // the current mode. It then swaps in a fresh adapter so every card is rebound.
        mSeekBar.setProgress(AppPreferences.getGlScaleProgress(this));
        updateButtonSelection(null);
        updateToolsState();
        adapter = new BatchCardsAdapter(this);
        mSpeedRecyclerView.setAdapter(adapter);
    }

    @Override
    public final void onImageDeleted() {
        LogUtils.log(getTagName(), "图片被删除，返回选图页");
        // Leaves the screen first, then shows the deleted-photo toast raised 50dp.
        exitHelper.handleExit(this, true);
        AppUtils.showToastAtOffset(getString(R.string.photo_deleted),
                ScreenUtils.dp2px(this, 50));
    }

    public final void setSaving(boolean saving) {

    }

    public final void setLoading(boolean loading) {

    }

    @Override
    public final void refreshAdapter() {
        // The adapter is absent when onCreate found no photos.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void openFragment(Class fragmentClass, Bundle bundle, boolean isAnim, boolean addToBackStack) {
        // The fragment is added through FragmentFactory with false as its fourth argument, and
        // addToBackStack decides the back-stack entry.
        FragmentFactory.addFragmentWithFlag(this, fragmentClass, bundle, false, addToBackStack);
    }

    public final void showFragment(Class clazz) {
        // Removes the fragment of the given class through FragmentFactory.
        FragmentFactory.removeFragment(this, clazz);
    }

    public final boolean hasFragment(Class clazz) {
        return FragmentUtils.isShowing(this, clazz);
    }

    @Override
    public final void setFitLayoutText(String message) {
        // Shows the message on the overlay of the batch layout view, and resetFitLayout hides it
        // again.
        mFitLayoutView.showMessage(message);
    }

    @Override
    public final void resetFitLayout() {
        mFitLayoutView.hideMessage();
    }

}
