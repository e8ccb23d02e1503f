/*
 * Shows a photo gallery strip under the collage editing area, lets the user pick photos or take
 * one with the camera, and hands the picked paths to ImageGalleryPresenter, which loads them into
 * the collage grid. The gallery mode from the arguments decides single or multi selection, both
 * for the presenter and in onPhotoTaken. cameraImageUri carries a pending camera capture from
 * onTakePhoto, through saved state, to onActivityResult. onViewCreated gives the middle layout a
 * fixed height and turns on item touch, and onDestroyView undoes both.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.DelayUtils;
import com.jalralin.baseutils.utils.ImageUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.callback.GalleryCallback;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.gallery.ui.GalleryMultiSelectGroupView;
import com.jalralin.collagemaker.activity.gallery.utils.GalleryModeUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.BaseBundleHelper;
import com.jalralin.collagemaker.appdata.BorderPresets;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.analytics.ImageSelectorEvents;
import com.jalralin.collagemaker.imageedit.ImageGalleryPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.ImageGalleryView;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;

public class ImageGalleryFragment extends BaseImageFragment implements GalleryCallback, ImageGalleryView, PhotoGridManager.LoadListener {

    @BindView(R.id.photo_folder)
    TextView mBtnSelectedFolder;
    @BindView(R.id.btn_apply)
    AppCompatImageView mBtnApply;
    @BindView(R.id.btn_cancel)
    AppCompatImageView mBtnCancel;
    @BindView(R.id.sign_more_less_view)
    AppCompatImageView mSignMoreLessView;
    @BindView(R.id.gallery_view)
    GalleryMultiSelectGroupView mGalleryGroupView;
    /**
     * Set from the presenter's return value in onTakePhoto. It is written to the saved state as a
     * string, read back in onViewStateRestored and passed along to the presenter's
     * handleActivityResult.
     */
    private Uri cameraImageUri;

    @Override
    protected final BasePresenter createPresenter() {
        // The single-select flag is fixed when the presenter is created, so it follows the mode
        // the fragment was opened with.
        return new ImageGalleryPresenter(GalleryModeUtils.isSingleSelectMode(getGalleryMode()));
    }

    @Override
    protected final Rect calculateDisplayRect(int w, int h) {
        // Keeps the full width and takes 50dp plus the gallery's default height off the bottom.
        // Example: h = 1920px, where 50dp is 150px, and a default gallery height of 600px gives
        // Rect(0, 0, w, 1170).
        return new Rect(0, 0, w, h
            - ScreenUtils.dp2px(context, 50)
            - GalleryMultiSelectGroupView.getDefaultHeight(context));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_gallery_layout;
    }

    @Override
    protected final String getLogTag() {
        return "ImageGalleryFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Item touch is turned on here and turned off again in onDestroyView.
        enableItemViewTouch();
        ViewUtils.applyTypeface(context, mBtnSelectedFolder);
        mGalleryGroupView.setListener(this);
        mGalleryGroupView.initView();
        // The listener and the mode are in place on the gallery view before the deferred refresh
        // below runs.
        mGalleryGroupView.setGalleryMode(getGalleryMode());
        // The edit layout is reset before setMiddleLayoutBackground(true) resizes the middle
        // layout and passes new sizes to the edit layout.
        editLayout.reset();
        setMiddleLayoutBackground(true);
        // The first gallery refresh is posted 100 ms later instead of running during view
        // creation.
        DelayUtils.postDelayed(new GalleryRefreshRunnable(this), 100);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After recreation, the gallery marks the photo paths already in the grid container again,
        // so the shown selection matches the collage.
        mGalleryGroupView.setSelectedPaths(gridContainerItem.getPhotoPaths());
        cameraImageUri = BaseBundleHelper.getCameraUri(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((ImageGalleryPresenter) presenter).handleActivityResult(activity, requestCode, resultCode, data, cameraImageUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The gallery is reloaded on every resume.
        mGalleryGroupView.refreshGallery();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null URI is saved as an empty string, so the key is always written.
        outState.putString("IMAGE_PATH_FROM_CAMERA", cameraImageUri != null ? cameraImageUri.toString() : "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The gallery view follows the fragment lifecycle: it is paused here, stopped in onStop
        // and released in onDestroyView.
        mGalleryGroupView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGalleryGroupView.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGalleryGroupView.release();
        // Passing false switches the middle layout back to weight-based sizing and turns editing
        // off on the edit layout.
        setMiddleLayoutBackground(false);
        disableItemViewTouch();
        ItemUtils.refreshOrder();
    }

    private int getGalleryMode() {
        // Mode 6 is the fallback when there are no arguments or the key is missing. The arguments
        // are read again on every call.
        return (getArguments() != null) ? getArguments().getInt("Key.Gallery.Mode", 6) : 6;
    }

    /**
     * Resizes nothing. When the selected item is a photo, it highlights that photo's file path in
     * the gallery; otherwise it does nothing.
     */
    public final void updateDisplaySize() {
        GraphicsItem photoItem1 = ItemUtils.getSelectedPhotoItem();
        if (ItemUtils.isPhotoItem(photoItem1)) {
            String path = UriUtils.getPath(photoItem1.getSrcUri());
            mGalleryGroupView.highlightPath(path);
        }
    }

    private void setMiddleLayoutBackground(boolean canEdit) {
        // Returns without changes while either layout is not bound.
        if (middleLayout == null || editLayout == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) this.middleLayout.getLayoutParams();
        editLayout.setCanEdit(canEdit);
        // Both branches give the edit layout the same bottom padding: the gallery's layout height
        // minus 25dp.
        int height = ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 50);
        int paddingBottom = mGalleryGroupView.getLayoutHeight(context) - ScreenUtils.dp2px(context, 25);
        // Editing on: a fixed height of screen height minus 50dp minus the gallery height, with
        // weight 0. Example: screen 1920px, 50dp = 150px, gallery 600px, 25dp = 75px gives height
        // 1170 and updateLayout(1770, 525).
        if (canEdit) {
            layoutParam.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 50) - mGalleryGroupView.getLayoutHeight(context);
            layoutParam.weight = 0;
            LogUtils.log(getLogTag(), "layoutParams.height: " + layoutParam.height);
            editLayout.updateLayout(height, paddingBottom);
        } else {
            // Editing off: height 0 with weight 1 lets the LinearLayout give the middle layout its
            // share of the free space, centred, and the edit layout gets height 0.
            layoutParam.height = 0;
            layoutParam.weight = 1;
            layoutParam.gravity = Gravity.CENTER;
            editLayout.updateLayout(0, paddingBottom);
        }
        this.middleLayout.setLayoutParams(layoutParam);
    }

    @OnClick
    public void onClickBtnApply(View view) {
        // Apply and Cancel both only remove this fragment; neither changes the paths already
        // applied to the grid.
        FragmentFactory.removeFragment(activity, ImageGalleryFragment.class);
    }

    @OnClick
    public void onClickBtnCancel(View view) {
        FragmentFactory.removeFragment(activity, ImageGalleryFragment.class);
    }

    @OnClick
    public void onClickBtnFolder(View view) {
        mGalleryGroupView.toggleFolderList();
    }

    @Override
    public final void showGallery() {
        mGalleryGroupView.refreshGallery();
    }

    @Override
    public final void showCamera() {
        // onTakePhoto does not use the position, so 0 is passed.
        onTakePhoto(0);
    }

    @Override
    public final void onPhotoTaken(String path) {
        // Null or empty paths are ignored. In multi-select mode the photo is selected and the
        // whole list applied only while fewer than 18 are selected: with 17 it becomes the 18th,
        // with 18 it is only added to the gallery. In single-select mode it becomes the single
        // selection instead.
        if (!TextUtils.isEmpty(path)) {
            ArrayList<String> selectedPaths = mGalleryGroupView.getSelectedPaths();
            if (GalleryModeUtils.isMultiSelectMode(getGalleryMode()) && selectedPaths.size() < 18) {
                selectedPaths.add(path);
                mGalleryGroupView.markSelected(path);
                mGalleryGroupView.setSelectedPaths(selectedPaths);
                applyImagePaths(mGalleryGroupView.getSelectedPaths());
            }
            if (GalleryModeUtils.isSingleSelectMode(getGalleryMode())) {
                mGalleryGroupView.selectSinglePath(path);
            }
            // In every mode the photo is added to the gallery and sent to the media scanner, and
            // the recent folder is set to /Recent before the refresh.
            mGalleryGroupView.addNewPhoto(path);
            ImageUtils.scanFile(activity, path);
            AppPreferences.setRecentPhotoFolder(context, "/Recent");
            mGalleryGroupView.refreshGallery();
        }
    }

    @Override
    public final boolean isCameraEnabled() {
        return true;
    }

    @Override
    public final void onTakePhoto(int position) {
        // The presenter gets the current number of selected photos and returns the URI kept for
        // onActivityResult.
        cameraImageUri = ((ImageGalleryPresenter) presenter).takePhoto(this, mGalleryGroupView.getSelectedPaths().size());
    }

    @Override
    public final int getSelectedIndex() {
        return ItemUtils.getSelectedIndex();
    }

    @Override
    public final void onReplaceItem(String path) {
        ((ImageGalleryPresenter) presenter).replaceItem(path);
    }

    @Override
    public final void onImagesSaved(ArrayList<String> selectedPathList, String firstSelectedPath) {
        // The first selected path is saved to the grid container before the whole list is loaded.
        gridContainerItem.saveImageToPath(firstSelectedPath);
        applyImagePaths(selectedPathList);
    }

    @Override
    public final void onPreviewPath(String novaImagePath) {
    }

    @Override
    public final void applyImagePaths(ArrayList selectedPathList) {
        // Does nothing unless the edit item is ready and there is at least one path. The template
        // preference for that photo count is set to its default, e.g. three paths store
        // getDefaultTemplateId(3) under count 3. maxDisplaySize is copied into a new Rect, so
        // changes the presenter makes to its rect do not reach the field.
        if (isEditItemReady() && selectedPathList != null && selectedPathList.size() > 0) {
            LogUtils.log("TesterLog-Collage", "本次拼图选图，张数：" + selectedPathList.size());
            gridContainerItem.setLoadMode(0);
            AppPreferences.setTemplateDrawableId(context, selectedPathList.size(), BorderPresets.getDefaultTemplateId(selectedPathList.size()));
            Rect displaySize = new Rect(maxDisplaySize);
            ((ImageGalleryPresenter) presenter).loadImagesIntoGrid(selectedPathList, displaySize, null, null);
            ItemUtils.refreshOrder();
        }
    }

    @Override
    public final void onFolderSelected(String folderPath) {
        if (!TextUtils.isEmpty(folderPath)) {
            // The label first shows the name UriUtils.getFileName gives; a folder named Recent, in
            // any letter case, shows the localized string instead. Analytics record only Recent,
            // Camera or Other.
            String folderName = UriUtils.getFileName(folderPath);
            mBtnSelectedFolder.setText(folderName);
            if (folderName.equalsIgnoreCase("Recent")) {
                mBtnSelectedFolder.setText(R.string.recent);
                ImageSelectorEvents.logClickAlbum("Recent");
            } else if (folderName.equalsIgnoreCase("Camera")) {
                ImageSelectorEvents.logClickAlbum("Camera");
            } else {
                ImageSelectorEvents.logClickAlbum("Other");
            }
        }
    }

    @Override
    public final void setExpandArrow(boolean expandArrow) {
        // Up arrow while expanded, down arrow otherwise.
        ViewUtils.setImageResource(mSignMoreLessView, expandArrow ? R.drawable.ic_icon_arrow_up : R.drawable.ic_icon_arrow_down);
    }

    @Override
    public final void onPhotoCount(int selectedCounts) {
        // Edit tools are enabled only for exactly one photo, and setToolsMenuLocked gets true
        // below 18: one photo gives enabled and true, 18 gives disabled and false.
        ViewUtils.setVisibility(itemView, View.GONE);
        ViewUtils.setVisibility(backgroundView, View.GONE);
        ViewUtils.setVisibility(doodleView, View.GONE);
        hideEditLayoutView();
        setEditToolsMenuEnabled(selectedCounts == 1);
        setToolsMenuLocked(selectedCounts < 18);
    }

    @Override
    public final void onSingleMode(boolean currentMode) {
        // Editing tools follow the single-mode flag, and the mask background is always cleared.
        setEditToolsMenuEnabled(currentMode);
        setMaskBackground(false);
    }

    @Override
    public final void onProgress(int progress) {
        runOnEditLayout(progress);
    }

    @Override
    public final void onLoadComplete() {
        // Pairs with onPhotoCount and restores what it hid.
        ViewUtils.setVisibility(itemView, View.VISIBLE);
        ViewUtils.setVisibility(backgroundView, View.VISIBLE);
        ViewUtils.setVisibility(doodleView, View.VISIBLE);
        // The edit layout is reset before it is refreshed.
        resetEditLayout();
        refreshEditLayout();
    }
}
