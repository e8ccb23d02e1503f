/*
 * Drives photo replacement from the gallery or the camera. takePhoto starts the camera and returns
 * the target uri; the caller passes that uri back into handleActivityResult, which resolves it to
 * a file path for view.onPhotoTaken. replaceItem swaps the image of the selected photo item
 * through ImageReplacer, which is created with this presenter as its listener. The selected index
 * is saved on recreation and reselected in onActivityCreate.
 */
package com.jalralin.collagemaker.imageedit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import com.photocollage.collagemaker.photoeditor.R;
import android.widget.Toast;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.BaseActivity;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.UriFileUtils;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.mvp.view.ImageGalleryView;
import com.jalralin.collagemaker.photoproc.adjustdrag.ImageReplacer;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

import java.io.File;

public final class ImageGalleryPresenter extends BaseImagePresenter<ImageGalleryView> implements
        ImageReplacer.ReplaceListener {

    /**
     * When true, takePhoto skips the 18-photo limit.
     */
    private boolean allowTakePhoto;
    private ImageReplacer imageReplacer;
    /**
     * Holds -1 until restoreState runs. onActivityCreate selects an item only when this index
     * resolves to a photo item.
     */
    private int selectedIndex = -1;

    public ImageGalleryPresenter(boolean allowTakePhoto) {
        this.allowTakePhoto = allowTakePhoto;
        imageReplacer = ImageReplacer.create(context, this);
    }

    @Override
    public final boolean onActivityCreate(Intent intent, Bundle oldArgs, Bundle newArgs) {
        super.onActivityCreate(intent, oldArgs, newArgs);
        // The index is resolved after super.onActivityCreate, which sets up the shared presenter
        // state first.
        final GraphicsItem selectedItem = ItemUtils.getPhotoItemAt(selectedIndex);
        if (ItemUtils.isPhotoItem(selectedItem)) {
            ItemUtils.setSelectedItem(selectedItem);
            view.setEditLayoutProgress(1);
        }
        return true;
    }

    @Override
    public final boolean canProceed() {
        return super.canProceed();
    }

    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        // Stores the current selection from ItemUtils, not the selectedIndex field, which makes
        // the saved value track later selection changes.
        outState.putInt("mPreviousSelectedIndex", ItemUtils.getSelectedIndex());
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A missing key gives 0 here, unlike the field's starting value of -1.
        selectedIndex = savedInstanceState.getInt("mPreviousSelectedIndex", 0);
    }

    @Override
    public final String getLogTag() {
        return "ImageGalleryPresenter";
    }

    /**
     * Every path returns false; results reach the view through onPhotoTaken or a toast. A
     * cancelled or failed result deletes the file at uri, which discards the camera's target file.
     */
    public final boolean handleActivityResult(AppCompatActivity activity, int requestCode,
                                               int resultCode, Intent data, Uri uri) {
        LogUtils.log(getLogTag(), "processActivityResult start");
        AnalyticsUtils.logEvent("ImageSelector:onActivityResult:" + requestCode + ", resultCode=" + resultCode + ", Intent="
                + data + ", uri=" + uri);
        if (activity == null) {
            LogUtils.log(getLogTag(), "processActivityResult failed: activity == null");
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            FileUtils.deleteFile(UriUtils.getPath(uri));
            LogUtils.log(getLogTag(), "processActivityResult failed: resultCode != Activity.RESULT_OK");
            return false;
        }
        // Request code 4 is resolved from the uri argument rather than the intent, so it is the
        // only code allowed to arrive with null data.
        if (data == null && requestCode != 4) {
            FileUtils.deleteFile(UriUtils.getPath(uri));
            Toast.makeText(context, activity.getString(R.string.image_invalid), Toast.LENGTH_SHORT).show();
            AnalyticsTracker.sendImageEvent(context, "Photo: Failure delivering result", "Intent data = null", Build.MODEL);
            return false;
        }
        // On success the view receives a file path. On failure a toast is shown and an analytics
        // event is sent. Any other request code with data falls through to the final return with
        // no action.
        if (requestCode == 4) {
            final Uri tempUri = processTakePhotoResult(activity, requestCode, uri);
            if (tempUri != null) {
                final String filePath = UriUtils.getPath(tempUri);
                view.onPhotoTaken(filePath);
            } else {
                LogUtils.log(getLogTag(), "postProcessActivityResult failed: uri == null");
                Toast.makeText(context, context.getResources().getString(R.string.image_invalid), Toast.LENGTH_SHORT).show();
                AnalyticsTracker.sendImageEvent(context, "Unknow", "UriIsNull", Build.MODEL);
            }
            return false;
        }

        return false;
    }

    /**
     * Grants read permission on the uri to the app's package, resolves the uri to a File through
     * UriFileUtils and returns a uri built from that file's absolute path. Any exception deletes
     * the file at uri, records an analytics event and yields null.
     */
    private Uri processTakePhotoResult(AppCompatActivity activity, int requestCode, Uri uri) {
        if (requestCode != 4) {
            LogUtils.log(getLogTag(), "processTakePhotoResult failed: requestCode != MessageDef.TAKE_PHOTO_REQUEST_CODE");
            return null;
        }
        if (uri == null) {
            LogUtils.log(getLogTag(), "processTakePhotoResult failed: uri == null");
            return null;
        }
        try {
            activity.grantUriPermission("com.photocollage.collagemaker.photoeditor", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            LogUtils.log(getLogTag(), "Take photo filePath=" + uri);
            File file = UriFileUtils.getFile(activity, uri);
            return UriUtils.fromPath(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.deleteFile(UriUtils.getPath(uri));
            AnalyticsTracker.sendImageEvent(context, getLogTag(), "Take Photo result grantUriPermission Exception", uri.toString());
        }
        return null;
    }

    /**
     * Returns null without starting the camera when the fragment or its activity is missing or the
     * activity is not an AppCompatActivity.
     */
    public final Uri takePhoto(Fragment fragment, int itemCount) {
        if (fragment == null || fragment.getActivity() == null) {
            LogUtils.log(getLogTag(), "processStartUpCamera failed: fragment == null || fragment.getActivity() == null");
            return null;
        }

        if (!(fragment.getActivity() instanceof AppCompatActivity)) {
            LogUtils.log(getLogTag(), "processStartUpCamera failed: activity not a AppCompatActivity instance");
            return null;
        }
        final BaseActivity compatActivity = (BaseActivity) fragment.getActivity();
        // With allowTakePhoto false, 18 or more items block the camera and show a toast; 17 items
        // still proceed.
        if (!allowTakePhoto && itemCount >= 18) {
            String string = compatActivity.getString(R.string.max_photos, "18");
            AppUtils.showToast(string, Toast.LENGTH_SHORT);
            return null;
        }
        // Returns a uri for the file that startCamera created, or null when no file was created.
        File file = UriFileUtils.startCamera(fragment);
        if (file != null) {
            return UriUtils.fromPath(file.getAbsolutePath());
        }

        return null;
    }

    /**
     * Returns false when the selection is not a photo item; otherwise returns whatever
     * ImageReplacer.replace reports.
     */
    public final boolean replaceItem(String filePath) {
        final GraphicsItem selectedItem = ItemUtils.getSelectedPhotoItem();
        if (!ItemUtils.isPhotoItem(selectedItem)) {
            LogUtils.log(getLogTag(), "processReplaceItem failed: selectedItem not a ImageItem");
            return false;
        }
        return imageReplacer.replace(selectedItem, filePath);
    }

    /**
     * Both request callbacks show their picker and then set the edit layout progress to 1.
     */
    @Override
    public final void onGalleryRequested() {
        view.showGallery();
        view.setEditLayoutProgress(1);
    }

    @Override
    public final void onCameraRequested() {
        view.showCamera();
        view.setEditLayoutProgress(1);
    }
}
