/*
 * Runs the background panel of batch editing, and what it shows depends on a mode integer taken
 * from the arguments. Mode 1 lists colour swatches. Mode 2 shows the blur-level seek bar and an
 * optional custom image from the gallery. The listed power-of-two modes list pattern sets.
 * onViewCreated builds the panel for the mode and plays a reveal animation from the
 * CENTRE_X/CENTRE_Y point, and both the apply and cancel buttons leave through initTintViews. A
 * gallery pick returns through onActivityResult and is handed to a PhotoLoadThread.
 * updateCustomBgThumb then toggles between the colour bar and the custom-image area using
 * customBgMode, and seek bar drags go to the presenter and to the preferences.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.AnimUtils;
import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.SdCardUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.jalralin.collagemaker.activity.adapter.ItemSpaceDecoration;
import com.jalralin.collagemaker.activity.adapter.PatternAdapter;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ActivityUtils;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.event.RefreshEvent;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.presenter.impl.BatchBackgroundPresenter;
import com.jalralin.collagemaker.mvp.view.impl.BatchBackgroundView;
import com.jalralin.collagemaker.photoproc.glitems.BackgroundItem;
import com.jalralin.collagemaker.photoproc.glitems.GlItemUtils;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;
import com.photocollage.collagemaker.photoeditor.R;

public class BatchBackgroundFragment extends BatchFragment implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, BatchBackgroundView {
    /**
     * Spacing of 15 dp between list items; colour mode also turns on edge spacing, while pattern
     * modes add it without edge spacing.
     */
    private ItemSpaceDecoration itemDecoration;
    /**
     * 0 while no custom background thumbnail is shown, 1 while one is; hideItemView reads it to
     * choose between the add state and the change state of the custom-image controls.
     */
    private int customBgMode = 0;
    private int centreY;
    PatternAdapter patternAdapter;
    ColorSelectorAdapter colorAdapter;
    /**
     * Set by the first initTintViews call and never cleared here, so repeated apply or cancel taps
     * start only one reveal-out animation.
     */
    private boolean isApplying = false;
    /**
     * Panel mode, 2 (blur) unless the BG_MODE argument gives another; 1 means colours and the
     * powers of two from 4 upward in the switch below mean pattern sets.
     */
    int bgMode = 2;
    /**
     * Reveal origin read from the arguments; it stays 0 when there are no arguments, and
     * initTintViews animates back toward the same point.
     */
    private int centreX;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.blur_imageView)
    LinearLayout blurImage;
    @BindView(R.id.colorBarView)
    RelativeLayout colorBarView;
    @BindView(R.id.filter_selected)
    RelativeLayout filterSelected;
    @BindView(R.id.image_delete)
    ImageView imageDelete;
    @BindView(R.id.blur_leverSeekbar)
    SeekBar mBlurLeverSeekBar;
    @BindView(R.id.mColorSelectorRv)
    RecyclerView mColorSelectorRv;
    @BindView(R.id.preview_image)
    ImageView mPreviewImage;
    @BindView(R.id.text_custom)
    TextView mTextCustom;
    @BindView(R.id.textImage)
    TextView mTitle;
    @BindView(R.id.select_customBgImage)
    ImageView selectCustomBgImage;

    @Override
    protected final BasePresenter createPresenter() {
        return new BatchBackgroundPresenter();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_bg_batch_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.info("BatchBackgroundFragment", "onViewCreated: savedInstanceState=" + savedInstanceState);
        view.setClickable(true);
        mTextCustom.setTypeface(ViewUtils.getTypeface(getContext()));
        if (ActivityUtils.getLanguageName(getContext()).equalsIgnoreCase("Dansk")) {
            mTextCustom.setTextSize(8.0f);
        }
        // Blur levels run from 0 to 4; the saved level, default 2, is the first position, though
        // mode 2 later overwrites it with the first item's value.
        mBlurLeverSeekBar.setMax(4);
        mBlurLeverSeekBar.setProgress(AppPreferences.getPreferences(getContext()).getInt("GlimageBgBlurLevel", 2));
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        itemDecoration = new ItemSpaceDecoration(ScreenUtils.dp2px(context, 15.0f));
        mColorSelectorRv.setLayoutManager(layoutManager);
        mBlurLeverSeekBar.setOnSeekBarChangeListener(this);
        // Without arguments the mode stays 2 and the reveal centre stays at 0,0.
        if (getArguments() != null) {
            bgMode = getArguments().getInt("BG_MODE", 2);
            centreX = getArguments().getInt("CENTRE_X");
            centreY = getArguments().getInt("CENTRE_Y");
        }
        new BatchBackgroundClickListener(this, mColorSelectorRv);

        // A mode not listed below, such as 32 or 64, sets no adapter and no title and leaves the
        // views as the layout defines them; only the reveal animation still runs.
        switch (bgMode) {
            case 1:
                colorAdapter = new ColorSelectorAdapter(context, true);
                itemDecoration.enableEdgeSpacing();
                mColorSelectorRv.addItemDecoration(itemDecoration);
                mColorSelectorRv.setAdapter(colorAdapter);
                mTitle.setText(R.string.edit_background_title);
                ViewUtils.applyTypeface(mTitle, context);
                showItemView();
                // When the first item size is 1, the fill colour of background item 0 is
                // preselected (-1 if that item is null), and the list is scrolled so the chosen
                // swatch sits half a screen width from the left edge; otherwise the selection is
                // cleared with index -1.
                if (colorAdapter != null) {
                    if (GlItemUtils.getFirstItemSize() == 1) {
                        BackgroundItem firstItem = GlItemsManager.getInstance().getStickerItem(0);
                        colorAdapter.setSelectedColor(ViewUtils.toColorString(firstItem != null ? firstItem.getFillColor() : -1));
                        layoutManager.scrollToPositionWithOffset(colorAdapter.getSelectedIndex(), ScreenUtils.getScreenWidth(context) / 2);
                    } else {
                        colorAdapter.setSelectedIndex(-1);
                    }
                }
                LogUtils.info("TesterLog-Blur BG", "点击切换到颜色背景");
                break;
            case 2:
                mTitle.setText(R.string.text_blur);
                ViewUtils.applyTypeface(mTitle, context);
                // Only logs leaving the ImageBlurBackground screen; no view changes.
                setMaskBackground(false);
                // In blur mode the seek bar shows the first item's stored level rather than the
                // saved preference.
                mBlurLeverSeekBar.setProgress(GlItemUtils.getFirstItemValue());
                Uri imageUri = null;
                // If background item 0 already holds an image URI, that image is loaded again so
                // its thumbnail can fill the custom-image area.
                BackgroundItem backgroundItem = GlItemsManager.getInstance().getStickerItem(0);
                if (backgroundItem != null) {
                    imageUri = backgroundItem.getImageUri();
                }
                if (imageUri != null) {
                    applyCustomBackground(imageUri);
                }
                // With customBgMode at 0 this shows the add state; updateCustomBgThumb switches to
                // the change state once it sets mode 1.
                hideItemView();
                LogUtils.info("TesterLog-Blur BG", "点击切换到调节模糊等级");
                break;
            // Pattern background modes
            case 4:
            case 8:
            case 16:
            case 128:
            case 256:
            case 512:
            case 1024:
            case 2048:
            case 4096:
            case 8192:
            case 16384:
            case 32768:
            case 65536:
                LogUtils.info("TesterLog-Collage", "点击切换到背景图案界面");
                mColorSelectorRv.addItemDecoration(itemDecoration);
                Uri selectedUri = null;
                // A pattern is preselected only when the first item is locked: the saved
                // GlBGPatternUri if it is non-empty, else the first basic pattern; otherwise the
                // adapter receives null.
                if (GlItemUtils.isFirstItemLocked()) {
                    selectedUri = ScreenUtils.getResourceUri(getContext(), R.drawable.pattern_basic_001);
                    String patternUrl = AppPreferences.getPreferences(getContext()).getString("GlBGPatternUri", "");
                    if (!TextUtils.isEmpty(patternUrl)) {
                        selectedUri = Uri.parse(patternUrl);
                    }
                }
                switch (bgMode) {
                    case 4:
                        mTitle.setText(R.string.a1);
                        break;
                    case 8:
                        mTitle.setText(R.string.b1);
                        break;
                    case 16:
                        mTitle.setText(R.string.c1);
                        break;
                    case 128:
                        mTitle.setText(R.string.e1);
                        break;
                    case 256:
                        mTitle.setText(R.string.f1);
                        break;
                    case 512:
                        mTitle.setText(R.string.h1);
                        break;
                    case 1024:
                        mTitle.setText(R.string.bg_emoji);
                        break;
                    case 2048:
                        mTitle.setText(R.string.bg_ornaments);
                        break;
                    case 4096:
                        mTitle.setText(R.string.bg_halloween);
                        break;
                    case 8192:
                        mTitle.setText(R.string.bg_thanksgiving);
                        break;
                    case 16384:
                        mTitle.setText(R.string.bg_xmas);
                        break;
                    case 32768:
                        mTitle.setText(R.string.bg_emoji2);
                        break;
                    case 65536:
                        mTitle.setText(R.string.bg_partyrs);
                        break;
                }
                ViewUtils.applyTypeface(mTitle, context);
                patternAdapter = new PatternAdapter(context, bgMode, selectedUri);
                mColorSelectorRv.setAdapter(patternAdapter);
                showItemView();
                break;
        }
        int displayWidth = ScreenUtils.getScreenWidth(context);
        AnimUtils.revealIn(view, centreX, centreY, displayWidth);
    }

    /**
     * Removes the custom background: clears the image URI of every background item and prepares
     * each again, puts the controls back in the add state, frees the preview bitmap, sets
     * customBgMode to 0 and refreshes the adapter. A null item list skips only the clearing loop.
     */
    private void shouldShowAdLayoutOnDestroy() {
        LogUtils.info("TesterLog-Blur BG", "点击删除自定义的背景图片");
        SecondaryTracker.sendEventAfterClear(context, "MultiFit", "Edit", "Background/deletePreviewImage");
        if (GlItemsManager.getInstance().getStickerItems() != null) {
            for (BackgroundItem item : GlItemsManager.getInstance().getStickerItems()) {
                item.setImageUri(null);
                item.prepare();
            }
        }
        onBackPressedHandled();
        ViewUtils.clearImage(mPreviewImage);
        customBgMode = 0;
        refreshAdapter();
    }

    /**
     * Puts the custom-image area into its empty state: picker icon shown, preview and delete
     * button hidden, label set to the add text.
     */
    private void onBackPressedHandled() {
        selectCustomBgImage.setVisibility(View.VISIBLE);
        mPreviewImage.setVisibility(View.GONE);
        imageDelete.setVisibility(View.GONE);
        mTextCustom.setText(R.string.add_bg);
    }

    @Override
    protected final String getLogTag() {
        return "BatchBackgroundFragment";
    }

    @Override
    @OnClick({R.id.btn_apply, R.id.btn_cancel, R.id.select_customBgImage, R.id.image_delete})
    public void onClick(View view) {
        // Apply and cancel close the panel the same way, logging the exit and starting the
        // reveal-out; cancel first has the presenter run applyBackgroundSettings.
        switch (view.getId()) {
            case R.id.btn_apply:
                setMaskBackground(false);
                initTintViews();
                return;
            case R.id.btn_cancel:
                ((BatchBackgroundPresenter) presenter).applyBackgroundSettings();
                setMaskBackground(false);
                initTintViews();
                return;
            case R.id.image_delete:
                shouldShowAdLayoutOnDestroy();
                return;
            case R.id.select_customBgImage:
                // The gallery opens only with a mounted SD card and a usable save directory;
                // otherwise the result is an error dialog or only a log entry.
                if (SdCardUtils.isMounted()) {
                    if (AppUtils.checkSaveDirectory(activity)) {
                        FragmentEvents.logFragmentIn("ImageBackgroundEnteryGallery");
                        setMaskBackground(true);
                        AnalyticsUtils.logEvent("ImageBackgroundFragment:selectFromGallery");
                        Intent intent = new Intent("android.intent.action.PICK");
                        intent.setType("image/*");
                        // ACTION_PICK is tried before ACTION_GET_CONTENT; resolveActivity returns
                        // null when no installed app handles the intent, and if neither resolves
                        // nothing starts. Request code 5 is the one onActivityResult matches.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            startActivityForResult(intent, 5);
                            return;
                        }
                        // Fall back to the generic content picker
                        AnalyticsUtils.logEvent("BlurBackgroundFragment:selectFromGallery");
                        Intent intent1 = new Intent("android.intent.action.GET_CONTENT");
                        intent1.setType("image/*");
                        if (intent1.resolveActivity(activity.getPackageManager()) != null) {
                            startActivityForResult(intent1, 5);
                            return;
                        }
                        return;
                    }
                    LogUtils.info("TesterLog-Blur BG", "点击选取自定义背景时校验路径失败");
                    return;
                }
                AppUtils.showErrorDialog(activity, getString(R.string.mount_sd_warning_message));
                LogUtils.info("TesterLog-Blur BG", "点击选取自定义背景时SD未挂载");
                return;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info("TesterLog-Background", "选图做自定义背景");
        // Handling depends only on request code 5 and non-null data; a result whose data URI is
        // null shows the invalid-image toast instead.
        if (requestCode == 5 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    // If granting read permission throws, the exception is printed and
                    // UriUtils.resolveUri supplies the URI to load; in both cases the image is
                    // then loaded.
                    getContext().grantUriPermission("com.photocollage.collagemaker.photoeditor", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                    e.printStackTrace();
                    uri = UriUtils.resolveUri(uri);
                }
                applyCustomBackground(uri);
                return;
            }
            Toast.makeText(getContext(), getResources().getString(R.string.image_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        // Other request codes, and code 5 with null data, go to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loading is handed to a new PhotoLoadThread rather than done in this call.
     */
    private void applyCustomBackground(Uri uri) {
        LogUtils.info("TesterLog-Background", "图库选图做自定义背景设置自定义背景");
        new PhotoLoadThread(this, uri).start();
    }

    public final void updateCustomBgThumb(Uri uri) {
        LogUtils.info("TesterLog-Blur BG", "选图做自定义背景更新自定义背景缩略图");
        // A null URI, or one whose path is not an existing file, sets mode 0 and shows the colour
        // bar again.
        if (uri == null || !FileUtils.exists(uri.getPath())) {
            customBgMode = 0;
            showItemView();
            return;
        }
        // customBgMode must be set before hideItemView, which reads it to show the preview, the
        // delete button and the change label.
        customBgMode = 1;
        ViewUtils.setImage(BitmapUtils.decodeThumbnail(activity, uri), mPreviewImage);
        hideItemView();
    }

    /**
     * List bar visible and custom-image area hidden; hideItemView does the reverse.
     */
    private void showItemView() {
        colorBarView.setVisibility(View.VISIBLE);
        filterSelected.setVisibility(View.GONE);
    }

    private void hideItemView() {
        filterSelected.setVisibility(View.VISIBLE);
        colorBarView.setVisibility(View.GONE);
        if (customBgMode == 0) {
            onBackPressedHandled();
        } else {
            selectCustomBgImage.setVisibility(View.GONE);
            mPreviewImage.setVisibility(View.VISIBLE);
            imageDelete.setVisibility(View.VISIBLE);
            mTextCustom.setText(R.string.change_bg);
        }
    }

    /**
     * Only logs entering or leaving the ImageBlurBackground analytics screen; it changes no views.
     */
    private static void setMaskBackground(boolean show) {
        if (show) {
            FragmentEvents.logFragmentIn("ImageBlurBackground");
        } else {
            FragmentEvents.logFragmentOut("ImageBlurBackground");
        }
    }

    /**
     * Plays the reverse reveal toward centreX/centreY, guarded by isApplying so it runs once.
     */
    public final void initTintViews() {
        if (!isApplying) {
            isApplying = true;
            AnimUtils.revealOut(activity, this, centreX, centreY);
        }
    }

    /**
     * Frees the preview bitmap, updates the tint buttons, posts RefreshEvent(0) to the activity
     * and logs leaving ImageBackground.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewUtils.clearImage(mPreviewImage);
        updateTintButtons();
        EventBusManager.getInstance().post(activity, new RefreshEvent(0));
        FragmentEvents.logFragmentOut("ImageBackground");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count. The level goes to the presenter's setBackgroundColor and is saved
        // through AppPreferences; when the activity is gone only the preference is saved. The
        // setProgress call is programmatic, so it reports fromUser false and does not re-enter
        // this branch.
        if (fromUser) {
            if (getActivity() != null) {
                ((BatchBackgroundPresenter) presenter).setBackgroundColor(progress);
                if (progress != -1) {
                    mBlurLeverSeekBar.setProgress(progress);
                }
            }
            AppPreferences.setGlImageBgBlurLevel(context, progress);
            LogUtils.info("TesterLog-Blur BG", "调节模糊等级：" + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
