/*
 * Loads the device images through GalleryManager into GalleryMultiSelectGroupView, whose callbacks
 * report ticked paths, folder changes and arrow state. Ticked paths are held in selectedPaths and
 * capped at maxCount. OK and onReplaceItem both end in onPhotosChosen. Outside the free editor,
 * that method shows a cancellable loading dialog and resolves the paths on a new thread; back on
 * the UI thread it opens the editor only if mLoadingDialog is still set, so that field is shared
 * state between the dialog and the thread. The gallery view follows the lifecycle: refresh on
 * resume, then pause, stop and release.
 */
package com.jalralin.collagemaker.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.baseutils.widget.AnimCircleView;
import com.jalralin.collagemaker.activity.callback.GalleryCallback;
import com.jalralin.collagemaker.activity.gallery.loader.GalleryManager;
import com.jalralin.collagemaker.activity.gallery.loader.MediaLoader;
import com.jalralin.collagemaker.activity.gallery.ui.GalleryMultiSelectGroupView;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.imageedit.SelectorPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;

/**
 * Photo picker: the device's photos by folder. Single edit (mode 1) opens the editor with the
 * tapped photo; the other modes tick up to 18 photos and open the editor with OK. Started by the
 * free editor (FROM_FREE) it returns the photos instead: result 4097 with ADD_PATHS.
 */
public class ImageSelectorActivity extends BaseMvpActivity implements GalleryCallback, View.OnClickListener {
    GalleryMultiSelectGroupView mGalleryView;
    TextView mBtnSelectedFolder;
    AppCompatImageView mSignMoreLessView;
    AnimCircleView mCircleView;
    Dialog mLoadingDialog;
    /**
     * Read from EXTRA_KEY_MODE, falling back to AppState's mode. Mode 1 sets gallery mode 8; every
     * other mode sets 6.
     */
    private int mode;
    private boolean fromFree;
    /**
     * 18 minus FREE_COUNT: FREE_COUNT 5 gives 13, and an absent extra gives 18. A FREE_COUNT of 18
     * or more leaves 0 or less, so any tick is over the cap.
     */
    private int maxCount;
    /**
     * Replaced by a fresh copy on each onImagesSaved; it is only edited in place when trimming the
     * excess.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return new SelectorPresenter();
    }

    @Override
    protected String getTagName() {
        return "ImageSelectorActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_selector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a layout load error nothing below runs and mGalleryView may stay null, which is
        // why the lifecycle methods check it.
        if (mIsLoadXmlError) {
            return;
        }
        // The picker is open, so the home screen must not reopen it when shown again.
        AppState.setFileSource(0);
        mode = getIntent().getIntExtra("EXTRA_KEY_MODE", AppState.getMode());
        fromFree = getIntent().getBooleanExtra("FROM_FREE", false);
        maxCount = 18 - getIntent().getIntExtra("FREE_COUNT", 0);
        // The null is cast to MediaLoader.Callback to select that overload of getInstance.
        GalleryManager.getInstance((MediaLoader.Callback) null).loadMedia("image/*");
        mGalleryView.setListener(this);
        mGalleryView.initView();
        mGalleryView.setGalleryMode(mode == 1 ? 8 : 6);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGalleryView != null) {
            mGalleryView.refreshGallery();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGalleryView != null) {
            mGalleryView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGalleryView != null) {
            mGalleryView.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // The cancel runnable runs synchronously, before the gallery view is released and before
        // the base teardown.
        new ImageSelectorCancelRunnable(this).run();
        if (mGalleryView != null) {
            mGalleryView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_choose_folder:
                mGalleryView.toggleFolderList();
                break;
            case R.id.btn_apply:
                // Pressing OK with nothing ticked does nothing.
                if (!selectedPaths.isEmpty()) {
                    onPhotosChosen(selectedPaths);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Nulling the field matters: the resolver's UI callback opens the editor only while
     * mLoadingDialog is non-null, so dismissing here also drops a result still on its way.
     */
    void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private void onPhotosChosen(ArrayList<String> paths) {
        // For the free editor the raw, unresolved paths go back at once, with no dialog or thread.
        if (fromFree) {
            setResult(4097, new Intent().putStringArrayListExtra("ADD_PATHS", paths));
            finish();
            return;
        }
        // The paths are resolved off the UI thread; back on the loading dialog cancels the opening.
        ((SelectorPresenter) presenter).setCancelled(false);
        // The last two arguments make the dialog indeterminate and cancelable.
        mLoadingDialog = ProgressDialog.show(this, null, getString(R.string.loading), true, true);
        mLoadingDialog.setOnKeyListener(new ImageSelectorKeyListener(this));
        // The thread gets its own copy, so a later onImagesSaved cannot change the list being
        // resolved.
        final ArrayList<String> chosen = new ArrayList<>(paths);
        new Thread(() -> {
            final ArrayList<String> resolved = UriUtils.resolvePaths(chosen);
            runOnUiThread(() -> {
                // If the dialog was dismissed in the meantime, the field is null and the resolved
                // paths are discarded.
                if (mLoadingDialog != null) {
                    dismissLoadingDialog();
                    // A new collage starts without the last one's items, as a shared-in one does.
                    ItemUtils.clearItems();
                    BasePresenter.openImageEditor(this, resolved, mode);
                }
            });
        }).start();
    }

    @Override
    public boolean isCameraEnabled() {
        return false;
    }

    @Override
    public void onTakePhoto(int position) {
    }

    @Override
    public int getSelectedIndex() {
        return -1;
    }

    @Override
    public void onReplaceItem(String path) {
        // A single path goes straight to onPhotosChosen, skipping selectedPaths and the maxCount
        // check.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        onPhotosChosen(paths);
    }

    @Override
    public void onImagesSaved(ArrayList<String> paths, String firstSelectedPath) {
        selectedPaths = new ArrayList<>(paths);
        // Only the last path is removed. For example, with maxCount 13 and 14 ticked, the 14th is
        // dropped and the gallery is handed the 13 kept, so its ticks match.
        if (selectedPaths.size() > maxCount) {
            Toast.makeText(this, getString(R.string.max_photos, String.valueOf(maxCount)), Toast.LENGTH_SHORT).show();
            selectedPaths.remove(selectedPaths.size() - 1);
            mGalleryView.setSelectedPaths(new ArrayList<>(selectedPaths));
        }
        // A pulsing circle around OK once photos are ticked.
        ViewUtils.setVisible(mCircleView, !selectedPaths.isEmpty());
        if (!selectedPaths.isEmpty()) {
            // Started only when something is ticked, right after the circle has been made visible.
            mCircleView.post(new ImageSelectorAnimRunnable(this, mCircleView));
        }
    }

    @Override
    public void onPreviewPath(String path) {
    }

    @Override
    public void onFolderSelected(String folderPath) {
        // A null or empty folder path leaves the label unchanged.
        if (!TextUtils.isEmpty(folderPath)) {
            String folderName = UriUtils.getFileName(folderPath);
            // A folder named Recent, in any letter case, is shown with the localised recent string
            // instead of its file name.
            mBtnSelectedFolder.setText(folderName.equalsIgnoreCase("Recent") ? getString(R.string.recent) : folderName);
        }
    }

    @Override
    public void setExpandArrow(boolean expanded) {
        ViewUtils.setImageResource(mSignMoreLessView, expanded ? R.drawable.ic_icon_arrow_up : R.drawable.ic_icon_arrow_down);
    }
}
