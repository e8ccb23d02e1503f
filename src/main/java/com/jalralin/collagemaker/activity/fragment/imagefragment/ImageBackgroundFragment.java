/*
 * Lets the user edit the collage background in one of three families picked by the "BG_MODE"
 * argument: a blur level on a seek bar (mode 2), a pattern from a horizontal list (modes 4 through
 * 65536), or a solid color (mode 1). onViewCreated reads the arguments and asks the presenter to
 * enter background edit, keeping the returned blur state so Cancel can hand it back to
 * exitBackgroundEdit. In blur mode a custom image can be picked from the gallery: onActivityResult
 * stores its URI on gridContainerItem and starts a BackgroundImageLoader, and the view callback
 * onCustomImageChosen switches the panel between the add button and a preview. Apply and Cancel
 * both end in onLoadComplete, which reverses the opening reveal animation from the same centre
 * point.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.AnimUtils;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.SdCardUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.jalralin.collagemaker.activity.adapter.ItemSpaceDecoration;
import com.jalralin.collagemaker.activity.adapter.PatternAdapter;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.event.RefreshEvent;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.imageedit.ImageBackgroundPresenter;
import com.jalralin.collagemaker.mvp.view.ImageBackgroundView;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.common.ActivityUtils;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.photocollage.collagemaker.photoeditor.R;

import butterknife.BindView;
import butterknife.OnClick;

public class ImageBackgroundFragment extends BaseImageFragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ImageBackgroundView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.color_selector_recyclerview)
    RecyclerView mColorSelectorRv;
    @BindView(R.id.color_bar_view)
    RelativeLayout colorBarView;
    @BindView(R.id.filter_selected)
    RelativeLayout filterSelected;
    @BindView(R.id.blur_image)
    LinearLayout blurImage;
    @BindView(R.id.blur_lever_seekBar)
    SeekBar mBlurLeverSeekBar;
    @BindView(R.id.select_customBgImage)
    ImageView selectCustomBgImage;
    @BindView(R.id.preview_image)
    ImageView mPreviewImage;
    @BindView(R.id.image_delete)
    ImageView imageDelete;
    @BindView(R.id.tv_custom)
    TextView mTextCustom;

    /**
     * Defaults to 2 (blur) when no arguments are given; a value matching no case of the switch in
     * onViewCreated leaves the title and list unset, but the view is still revealed.
     */
    int backgroundMode = 2;

    ColorSelectorAdapter colorAdapter;
    PatternAdapter patternAdapter;

    /**
     * Centre of the circular reveal, read from "CENTRE_X"/"CENTRE_Y" (0 when absent); used by
     * revealIn on creation and revealOut in onLoadComplete, so entry and exit animate from the
     * same point.
     */
    private int centreX;
    private int centreY;
    /**
     * Value returned by enterBackgroundEdit; only the Cancel path passes it back to the presenter,
     * so Apply keeps the edited state.
     */
    private boolean originalBlurState = false;
    /**
     * Set by the first onLoadComplete call and never cleared, so repeated Apply or Cancel taps
     * start the exit animation at most once.
     */
    private boolean applyRequested = false;

    private boolean fromLayout = false;
    private LinearLayoutManager layoutManager;
    private ItemSpaceDecoration spacingDecoration;

    /**
     * Written as 1 only by onCustomImageChosen for an existing file, reset to 0 by delete or a
     * missing file; showFilterBar reads it to pick which controls to show.
     */
    private int previewState = 0; //0代表"+"号界面,1代表自定义背景图预览界面

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_blur_color_layout;
    }

    @Override
    protected final boolean shouldShowMenuOnDestroy() {
        return false;
    }

    @Override
    protected final boolean shouldShowAdLayoutOnDestroy() {
        return false;
    }

    @Override
    protected final boolean hideStrengthLayout() {
        return false;
    }

    @Override
    protected final boolean resetFitLayout() {
        return false;
    }

    @Override
    protected final boolean refreshAdapter() {
        return false;
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new ImageBackgroundPresenter();
    }

    @Override
    protected final boolean readFilterJson() {
        return false;
    }

    @Override
    protected final float getPreviewScale() {
        // Scale comes from the template ratio, computed differently while a mask is being edited.
        final float ratio = ItemUtils.getTemplateRatio(context, ItemUtils.isMaskEditing());
        return ratio;
    }

    @Override
    protected final Rect calculateDisplayRect(final int mPivotWidth, final int mPivotHeight) {
        // Reserves 180 dp at the bottom of the pivot for the editing panel; if dp2px returns 540
        // for that, a 1080x1920 pivot gives Rect(0, 0, 1080, 1380).
        final int rectBottom = mPivotHeight - ScreenUtils.dp2px(context, 180);
        return new Rect(0, 0, mPivotWidth, rectBottom);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtils.log("ImageBackgroundFragment", "onViewCreated: savedInstanceState=" + savedInstanceState);
        LogUtils.log("ImageBackgroundFragment", "isGridContainerItemValid=" + ItemUtils.hasCollageHolder());

        mTextCustom.setTypeface(ViewUtils.getTypeface(getContext()));

        // The custom-image label is shrunk to size 8 only when the language name is "Dansk",
        // compared without case.
        if (ActivityUtils.getLanguageName(getContext()).equalsIgnoreCase("Dansk")) {
            mTextCustom.setTextSize(8);
        }

        // Blur levels run 0 to 4; the bar starts at the item's stored level, and because it is set
        // before the listener is registered and is not a user change, it triggers no presenter
        // call.
        mBlurLeverSeekBar.setMax(4);
        mBlurLeverSeekBar.setProgress(gridContainerItem.getBlurLevel());
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        spacingDecoration = new ItemSpaceDecoration(ScreenUtils.dp2px(context, 15));
        mColorSelectorRv.setLayoutManager(layoutManager);
        mBlurLeverSeekBar.setOnSeekBarChangeListener(this);
        if (getArguments() != null) {
            backgroundMode = getArguments().getInt("BG_MODE", 2);
            fromLayout = getArguments().getBoolean("FROM_LAYOUT", false);
            centreX = getArguments().getInt("CENTRE_X");
            centreY = getArguments().getInt("CENTRE_Y");
        }
        // Must run before the mode switch below, which changes the item's background; the state
        // captured here is what Cancel restores.
        originalBlurState = ((ImageBackgroundPresenter) presenter).enterBackgroundEdit();
        // Created with this fragment and the list; no reference to it is kept here.
        new ImageBackgroundItemClickListener(this, mColorSelectorRv);

        switch (backgroundMode) {
            // Blur mode forces the item's background mode to 2, reloads a custom image from the
            // item's background URI when a collage URI exists, then applies the level with -1
            // (unset) replaced by 2, e.g. a stored -1 yields level 2 and seek bar progress 2.
            case 2:
                FragmentEvents.logFragmentOut("ImageBlurBackground");
                mTitle.setText(R.string.text_blur);
                ViewUtils.applyTypeface(mTitle, context);
                onSingleMode(false);
                gridContainerItem.setBackgroundMode(2);
                setBlurLevel(gridContainerItem.getBlurLevel());
                if (ItemUtils.getCollageUri() != null) {
                    applyCustomImage(gridContainerItem.getBackgroundUri());
                }
                showFilterBar();
                setBlurLevel(gridContainerItem.getBlurLevel() == -1 ? 2 : gridContainerItem.getBlurLevel());
                LogUtils.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
                break;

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
                LogUtils.log("TesterLog-Collage", "点击切换到背景图案界面");
                SecondaryTracker.sendEvent(context, "ImageEdit", "Edit", "Background/patternBackground");

                // Pattern modes add the spacing decoration without edge spacing; the source URI is
                // passed to the adapter only when a photo mask is ready, otherwise null.
                mColorSelectorRv.addItemDecoration(spacingDecoration);
                Uri imageSelectedUri = null;
                if (ItemUtils.hasPhotoMaskReady())
                    imageSelectedUri = gridContainerItem.getSourceUri();

                switch (backgroundMode) {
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

                patternAdapter = new PatternAdapter(context, backgroundMode, imageSelectedUri);
                mColorSelectorRv.setAdapter(patternAdapter);

                showColorBar();
                break;

            // Color mode is the only one that enables edge spacing on the decoration before adding
            // it.
            case 1:
                mTitle.setText(R.string.edit_background_title);
                ViewUtils.applyTypeface(mTitle, context);

                colorAdapter = new ColorSelectorAdapter(context, true);
                spacingDecoration.enableEdgeSpacing();
                mColorSelectorRv.addItemDecoration(spacingDecoration);
                mColorSelectorRv.setAdapter(colorAdapter);
                showColorBar();

                if (colorAdapter != null) {
                    // If the item already uses a color background, that color is highlighted and
                    // scrolled to an offset of half the screen width; otherwise index -1 shows no
                    // selection.
                    if (gridContainerItem.getBackgroundMode() == 1) {
                        colorAdapter.setSelectedColor(ViewUtils.toColorString(gridContainerItem.getBackgroundColor()));
                        layoutManager.scrollToPositionWithOffset(colorAdapter.getSelectedIndex(),
                                ScreenUtils.getScreenWidth(context) / 2);
                    } else {
                        colorAdapter.setSelectedIndex(-1);
                    }
                }
                LogUtils.log("TesterLog-Blur BG", "点击切换到颜色背景");
                break;
        }
        // The reveal runs for every mode, using the full screen width as its extent.
        int width = ScreenUtils.getScreenWidth(context);
        AnimUtils.revealIn(view, centreX, centreY, width);
    }

    @Override
    protected final String getLogTag() {
        return "ImageBackgroundFragment";
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Apply leaves the edited background in place and only closes the panel.
            case R.id.btn_apply:
                onSingleMode(false);
                onLoadComplete();
                break;

            // Cancel first restores the blur state captured on entry, then closes the same way as
            // Apply.
            case R.id.btn_cancel:
                ((ImageBackgroundPresenter) presenter).exitBackgroundEdit(originalBlurState);
                onSingleMode(false);
                onLoadComplete();
                break;

            // Picking needs a mounted SD card and a valid save directory; ACTION_PICK is tried
            // first, ACTION_GET_CONTENT only when no app handles it, and if neither resolves
            // nothing starts. Request code 5 matches onActivityResult.
            case R.id.select_customBgImage:
                if (!SdCardUtils.isMounted()) {
                    AppUtils.showErrorDialog(activity, getString(R.string.mount_sd_warning_message));
                    LogUtils.log("TesterLog-Blur BG", "点击选取自定义背景时SD未挂载");
                    return;
                }
                if (!AppUtils.checkSaveDirectory(activity)) {
                    LogUtils.log("TesterLog-Blur BG", "点击选取自定义背景时校验路径失败");
                    return;
                }

                FragmentEvents.logFragmentIn("ImageBackgroundEnteryGallery");
                onSingleMode(true);
                AnalyticsUtils.logEvent("ImageBackgroundFragment:selectFromGallery");
                Intent pickPhotoFromGallery = new Intent(Intent.ACTION_PICK);
                pickPhotoFromGallery.setType("image/*");
                if (pickPhotoFromGallery.resolveActivity(activity.getPackageManager()) != null) {
                    startActivityForResult(pickPhotoFromGallery, 5);
                } else {
                    AnalyticsUtils.logEvent("BlurBackgroundFragment:selectFromGallery");
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivityForResult(intent, 5);
                    }

                }
                break;
            case R.id.image_delete:
                LogUtils.log("TesterLog-Blur BG", "点击删除自定义的背景图片");
                SecondaryTracker.sendEvent(context, "ImageEdit", "Edit", "Background/deletePreviewImage");
                // Both branches reset the panel to the add button and previewState 0; when a
                // background still remains after clearing the custom one, its thumbnail is decoded
                // into the preview view. refreshEditLayout then redraws the edit area.
                if (isEditItemReady()) {
                    gridContainerItem.clearCustomBackground();
                    if (gridContainerItem.isBackgroundEmpty()) {
                        showAddButton();
                        ViewUtils.clearImage(mPreviewImage);
                        previewState = 0;
                    } else {
                        showAddButton();
                        ViewUtils.clearImage(mPreviewImage);
                        previewState = 0;
                        final Uri uri = gridContainerItem.getBackgroundUri();
                        ViewUtils.setImage(BitmapUtils.decodeThumbnail(activity, uri), mPreviewImage);
                    }
                    refreshEditLayout();
                }
                break;
        }
    }

    /**
     * Shows the "+" state: add button visible, preview and delete hidden, label set to the add
     * text.
     */
    private void showAddButton() {
        selectCustomBgImage.setVisibility(View.VISIBLE);
        mPreviewImage.setVisibility(View.GONE);
        imageDelete.setVisibility(View.GONE);
        mTextCustom.setText(R.string.add_bg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.log("TesterLog-Background", "选图做自定义背景");
        // Only request code 5 with a non-null intent is handled here; every other result goes to
        // the superclass.
        if ((requestCode == 5) && (data != null)) {
            Uri uri = data.getData();
            if (uri != null) {
                // If granting read permission throws, the URI is passed through
                // UriUtils.resolveUri instead; either way it is stored on the item and loaded.
                try {
                    getContext().grantUriPermission("com.photocollage.collagemaker.photoeditor", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                    e.printStackTrace();
                    uri = UriUtils.resolveUri(uri);
                }
                gridContainerItem.setImageUri(uri);
                applyCustomImage(uri);
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.image_invalid), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the loading state before starting the loader, which is given this fragment and the
     * URI.
     */
    private void applyCustomImage(Uri uri) {
        LogUtils.log("TesterLog-Background", "图库选图做自定义背景设置自定义背景");
        onLoadingChanged(true);
        new BackgroundImageLoader(this, uri).start();
    }

    @Override
    public final void onCustomImageChosen(Uri uri) {
        LogUtils.log("TesterLog-Blur BG", "选图做自定义背景更新自定义背景缩略图");
        // A null URI or a path that does not exist on disk falls back to the color bar with
        // previewState 0; otherwise previewState becomes 1 so showFilterBar shows the preview and
        // delete button.
        if (uri == null || !FileUtils.exists(uri.getPath())) {
            previewState = 0;
            showColorBar();
            return;
        }
        previewState = 1;
        ViewUtils.setImage(BitmapUtils.decodeThumbnail(activity, uri), mPreviewImage);
        showFilterBar();
    }

    /**
     * True for every mode except blur.
     */
    public final boolean updateDisplaySize() {
        return backgroundMode != 2;
    }

    /**
     * Forwards the item to the presenter only in blur mode and only once a presenter exists.
     */
    public final void setBlurTarget(GraphicItem graphicItem) {
        if (presenter != null && backgroundMode == 2) {
            ((ImageBackgroundPresenter) presenter).applyBlurBackground(graphicItem);
        }
    }

    private void showColorBar() {
        colorBarView.setVisibility(View.VISIBLE);
        filterSelected.setVisibility(View.GONE);
    }

    /**
     * Swaps the color list for the blur panel; previewState 0 shows the add button, 1 shows
     * preview, delete and the change label.
     */
    private void showFilterBar() {
        filterSelected.setVisibility(View.VISIBLE);
        colorBarView.setVisibility(View.GONE);
        if (previewState == 0) {
            showAddButton();
        } else {
            selectCustomBgImage.setVisibility(View.GONE);
            mPreviewImage.setVisibility(View.VISIBLE);
            imageDelete.setVisibility(View.VISIBLE);
            mTextCustom.setText(R.string.change_bg);
        }
    }

    /**
     * Ignored when the fragment is detached; the presenter receives every level including -1, but
     * the seek bar is moved only for a real level.
     */
    private void setBlurLevel(int blurLevel) {
        if (getActivity() == null) return;
        ((ImageBackgroundPresenter) presenter).selectBackgroundIndex(blurLevel);
        if (blurLevel != -1) {
            mBlurLeverSeekBar.setProgress(blurLevel);
        }
    }

    /**
     * Static and stateless: true logs entry to the blur screen when opening the gallery, false
     * logs leaving it.
     */
    private static void onSingleMode(boolean readAlbum) {
        if (readAlbum) {
            FragmentEvents.logFragmentIn("ImageBlurBackground");
        } else {
            FragmentEvents.logFragmentOut("ImageBlurBackground");
        }
    }

    public final void onLoadComplete() {
        if (!applyRequested) {
            applyRequested = true;
            AnimUtils.revealOut(activity, this, centreX, centreY);
        }
    }

    @Override
    public void onDestroyView() {
        // The keepSelectedItem flag is cleared on every exit, so it affects only the one exit that
        // follows its setting; afterwards the layout is refreshed, the preview image released and
        // RefreshEvent(0) posted.
        super.onDestroyView();
        // A selected collage on exit gets its order refreshed unless keepSelectedItem was set.
        if (!AppState.keepSelectedItem) {
            GraphicItem graphicItem = ItemUtils.getSelectedItem();
            if (graphicItem != null && (graphicItem instanceof GridContainerItem)) {
                ItemUtils.refreshOrder();
            }
        }
        AppState.keepSelectedItem = false;
        this.refreshEditLayout();
        ViewUtils.clearImage(mPreviewImage);
        this.postEvent(new RefreshEvent(0));
        FragmentEvents.logFragmentOut("ImageBackground");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags apply the level and save it to preferences; programmatic setProgress
        // calls from setBlurLevel arrive with fromUser false and so do not loop back into the
        // presenter.
        if (fromUser) {
            setBlurLevel(progress);
            AppPreferences.setImageBgBlurLevel(context, progress);
            LogUtils.log("TesterLog-Blur BG", "调节模糊等级：" + progress);
        }
    }
}
