/*
 * Shows the result of saving a collage and lets the user share it, preview it, or go back to the
 * editor or home. On creation, if no saved path was restored and a collage holder exists, it
 * starts a PhotoGridManager save with this activity as both request and listener. Progress comes
 * in through onProgress and is pushed onto the UI thread. onResult then either switches the page
 * from the save hint to the preview and enables sharing, or shows an error fragment chosen by
 * result code. The field savedImagePath is shared by the lifecycle methods, the preview loader and
 * the share handler, and it is kept across recreation through the instance-state bundle.
 */
package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.DelayUtils;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.ImageUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.RecyclerItemClickHelper;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.adapter.ShareAdapter;
import com.jalralin.collagemaker.activity.adapter.ShareItemDecoration;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.widget.CircularProgressView;
import com.jalralin.collagemaker.advertisement.card.CacheCardAdManager;
import com.jalralin.collagemaker.advertisement.card.CardAdManager;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.appdata.HomeButtonBundle;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ThumbnailLoader;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.analytics.NewUserFlowEvents;
import com.jalralin.collagemaker.mvp.presenter.ResultPresenter;
import com.jalralin.collagemaker.mvp.view.ShareCallback;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.PhotoGridManager;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;

public class ImageResultActivity
        extends BaseResultActivity
        implements
        RecyclerItemClickHelper.OnItemClickListener,
        ShareCallback,
        PhotoGridManager.SaveRequest,
        PhotoGridManager.SaveListener {
    
    /**
     * Null means no save has happened yet, and onCreate then starts one. onResult sets it to ""
     * first and then to the written file's path on success. It is saved under "mSavedImagePath".
     */
    private String savedImagePath;
    /**
     * Set from the presenter's rate-popup decision in onResult and kept across recreation, so the
     * popup result is not lost when the activity is rebuilt.
     */
    private boolean hasShownRatePopup = false;
    /**
     * Set only by showHomeButton and kept through onSaveInstanceState and onRestoreInstanceState.
     */
    private boolean homeButtonShown = false;
    
    @BindView(R.id.btn_back)             AppCompatImageView mBtnBack;
    @BindView(R.id.btn_home)           AppCompatImageView   mBtnHome;
    @BindView(R.id.layout_share_list) RecyclerView mShareRecyclerView;
    @BindView(R.id.results_preview_layout)       LinearLayout mPreviewLayout;
    @BindView(R.id.results_page_imagePreview)    FrameLayout  mImagePreviewLayout;
    @BindView(R.id.image_view_preview)           AppCompatImageView mImagePreview;
    @BindView(R.id.image_view_thumbnail)         ImageView  mImageThumbnail;
    @BindView(R.id.results_page_preview_progress) ProgressBar mPreViewProgressbar;
    
    @BindView(R.id.image_save_hint_layout)   LinearLayout mSaveHintLayout;
    @BindView(R.id.image_save_hint_progress) CircularProgressView mSaveProgressBar;
    @BindView(R.id.image_save_hint_text)     TextView mSaveText;
    @BindView(R.id.image_save_complete)      TextView mSaveCompleteTV;
    /**
     * Created in onCreate only when the layout loaded. Sharing stays disabled while a save is in
     * progress.
     */
    private ShareAdapter shareAdapter;
    
    @Override
    protected final String getPageName() {
        return "ImageResultPageActivity";
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.activity_result;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(getPageName(), "onCreate=" + this + ", savedInstanceState=" + savedInstanceState);
        LogUtils.log(getPageName(), "isGridContainerItemValid=" + ItemUtils.hasCollageHolder());
        // When the layout failed to load, all of the setup below is skipped, including the adapter, the
        // listeners and the save start.
        if (mIsLoadXmlError) {
            return;
        }
        // Read straight from the bundle here because Android calls onRestoreInstanceState after
        // onCreate, and the branch below needs the path now.
        savedImagePath = getSavedImagePath(savedInstanceState);
        mShareRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shareAdapter = new ShareAdapter(this);
        RecyclerItemClickHelper.addTo(mShareRecyclerView).setOnItemClickListener(this);
        mShareRecyclerView.setAdapter(shareAdapter);
        mShareRecyclerView.addItemDecoration(new ShareItemDecoration());

        // No saved path yet but a collage is present: the image still has to be saved
        final boolean saving = savedImagePath == null && ItemUtils.hasCollageHolder();
        // Example: on a fresh launch the bundle is null, so the path is null, and with a collage
        // present saving is true. After recreation following a successful save, the path is
        // non-null, so the file check runs instead.
        if (saving) {
            PhotoGridManager photoGridManager = PhotoGridManager.getInstance(this);
            // In this branch the value passed is always null.
            photoGridManager.setSavedImagePath(savedImagePath);
            photoGridManager.savePhotoGrid(this, this);
        } else if (!FileUtils.exists(savedImagePath)) {
            returnToHome();
            return;
        }

        ViewUtils.setOnClickListener(mSaveText, this);
        // The spinner starts in both cases. Only a successful onResult stops it.
        mSaveProgressBar.setSpinning(true);

        // While saving, the hint and completion text are shown, the preview is hidden, and sharing
        // and the home button are disabled until onResult re-enables them.
        ViewUtils.setVisible(mSaveCompleteTV, saving);
        ViewUtils.setVisible(mPreviewLayout, !saving);
        ViewUtils.setVisible(mSaveHintLayout, saving);
        shareAdapter.setShareEnabled(!saving);
        mBtnHome.setEnabled(!saving);
        
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        FragmentEvents.logPage("ImageResultActivity");
        NewUserFlowEvents.logFlowResult();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the thumbnail on every resume so the preview matches the current savedImagePath.
        refreshPreview();
        LogUtils.log(getPageName(), "onResume pid=" + android.os.Process.myPid());
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_HAS_POPUP_RATE", hasShownRatePopup);
        outState.putBoolean("KEY_ENABLED_SHOW_BTN_HOME", homeButtonShown);
        // Written with the same key that getSavedImagePath reads back in onCreate and
        // onRestoreInstanceState.
        outState.putString("mSavedImagePath", savedImagePath);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        hasShownRatePopup = HomeButtonBundle.hasPopupRate(savedInstanceState);
        homeButtonShown = HomeButtonBundle.isHomeButtonEnabled(savedInstanceState);

        savedImagePath = getSavedImagePath(savedInstanceState);
    }
    
    /**
     * Returns null when there is no bundle or it has no path entry.
     */
    private static String getSavedImagePath(Bundle savedInstanceState) {
        return savedInstanceState != null ? savedInstanceState.getString("mSavedImagePath") : null;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        // Back goes to the editor only when no fragment is stacked. Otherwise the default handling
        // pops the top fragment, such as an error dialog.
        if (FragmentFactory.getBackStackCount(this) == 0) {
            backToEditor();
        } else {
            super.onBackPressed();
        }
    }
    
    private void refreshPreview() {
        ImageResultHideProgressRunnable hideProgress = new ImageResultHideProgressRunnable(this);
        DelayUtils.post(hideProgress);
        // Both thumbnail sides are 70 dp in pixels, for example 210 px on a screen of density 3.
        final int dp70 = ScreenUtils.dp2px(this, 70.0f);
        ThumbnailLoader.loadThumbnailAndBackground(this,
                mImagePreview,
                mImageThumbnail,
                savedImagePath,
                dp70,
                dp70);
    }
    
    @OnClick({
            R.id.btn_back, R.id.results_page_preview,
            R.id.btn_home
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                backToEditor();
                LogUtils.log("TesterLog-Result Page", "点击Back按钮");
                SecondaryTracker.sendEventAfterClear(this, getPageName(), "Return", "BtnBack");
                AnalyticsUtils.logEvent("ResultPage:Back");
                break;
            case R.id.results_page_preview:
                LogUtils.log("TesterLog-Result Page", "点击预览按钮");
                SecondaryTracker.sendEventAfterClear(this, getPageName(), "Thumbnail", "Review");
                AnalyticsUtils.logEvent("ResultPage:Review");
                showPreview(savedImagePath);
                break;
            case R.id.btn_home:
                LogUtils.log("TesterLog-Result Page", "点击Home按钮");
                SecondaryTracker.sendEventAfterClear(this, getPageName(), "Home", "BtnHome");
                AnalyticsUtils.logEvent("ResultPage:Home");

                // The ".tattooTemp" folder under the save path is deleted before leaving for home.
                String tattooTempPath = AppPreferences.getSavePath(this) + "/.tattooTemp";
                FileUtils.deleteFile(this, tattooTempPath, null, true);

                returnToHome();
                break;
            default:
                break;
        }
    }
    
    @Override
    public final void onItemClick(RecyclerView rv, RecyclerView.ViewHolder vh, int position) {
        ((ResultPresenter) presenter).handleShareClick(this, vh, savedImagePath);
    }
    
    @Override
    public final void onProgress(int progress) {
        // The UI updates are wrapped in runOnUiThread so this callback can be called from any
        // thread.
        runOnUiThread(new ImageResultSaveProgressRunnable(this, progress));
    }
    
    @Override
    public final void onResult(int result, String filePath) {
        // Runs for every result. The home button is enabled, the completion text is hidden, and
        // the path is cleared to "" until a success sets it again.
        mBtnHome.setEnabled(true);
        savedImagePath = "";
        ViewUtils.setVisible(mSaveCompleteTV, false);
        switch (result) {
            // Result 0 is success. Every other value is handled as an error below, and in those
            // cases the preview stays hidden and sharing stays disabled.
            case 0: {
                if (!AppPreferences.isRated(this)) {
                    // The save counter grows only while the app is not rated. For example, 2
                    // stored becomes 3. The presenter then gets the flag and returns the new
                    // value.
                    int savedCount = AppPreferences.getSavedCount(this) + 1;
                    AppPreferences.setSavedCount(this, savedCount);
                }
                hasShownRatePopup =
                        ((ResultPresenter) presenter).showRatePopupIfNeeded(hasShownRatePopup, this);
                savedImagePath = filePath;
                refreshPreview();
                ViewUtils.setVisible(mPreviewLayout, true);
                ViewUtils.setVisible(mSaveHintLayout, false);
                mSaveProgressBar.stop();
                shareAdapter.setShareEnabled(true);
                // Unlocks the collage on success. The default error case locks it instead.
                ItemUtils.setCollageLocked(false);
                // Asks the media scanner to index the new file so other apps can see it.
                ImageUtils.scanFile(this, filePath);
                LogUtils.log("TesterLog-Save", "图片保存成功");
                break;
            }
            case 261:
                LogUtils.log("TesterLog-Save",
                        "保存图片弹出ReportErr对话框，错误提示：保存图片发生OOM");
                // Cases 257 and 256 use the general error fragment without an info code. Cases 261
                // and default pass the result code through.
                FragmentFactory
                        .showErrInfoCodeFragment(this,
                                getString(R.string.save_fail_for_oom),
                                result, null);
                SecondaryTracker.sendEvent(this, getPageName(), "SaveResult", "OOM");
                break;
            
            case 257:
                LogUtils.log("TesterLog-Save",
                        "保存图片弹出ReportErr对话框，错误提示：保存图片SD卡没有充分空间");
                FragmentFactory
                        .showErrGeneralFragment(this,
                                getString(R.string.save_fail_for_external_storage_no_space),
                                result);
                SecondaryTracker.sendEvent(this, getPageName(), "SaveResult", "NoEnoughSpace");
                break;
            case 256:
                LogUtils.log("TesterLog-Save",
                        "保存图片弹出ReportErr对话框，错误提示：保存图片SD卡没有挂载");
                FragmentFactory
                        .showErrGeneralFragment(this,
                                getString(R.string.mount_sd_warning_message),
                                result);
                SecondaryTracker.sendEvent(this, getPageName(), "SaveResult", "SDCardNotMounted");
                break;
            
            
            default:
                LogUtils.log("TesterLog-Save",
                        "保存图片弹出ReportErr对话框，错误提示：保存图片失败！");
                FragmentFactory
                        .showErrInfoCodeFragment(this,
                                getString(R.string.save_fail),
                                result,
                                null);
                // The raw code is added to the event name, so result 300 is sent as
                // "FailedForOtherReason_300".
                SecondaryTracker.sendEvent(this, getPageName(), "SaveResult",
                        "FailedForOtherReason_" + result);
                ItemUtils.setCollageLocked(true);
                break;
        }
    }
    
    /**
     * 返回上一步
     */
    private boolean backToEditor() {
        // Asks PhotoGridManager to cancel its tasks before handing control back to the editor.
        PhotoGridManager.getInstance(this).cancelAllTasks();
        if (this == null) {
            return false;
        }
        
        LogUtils.log("AppExitUtils", "appBackEditProcess");
        
        Intent LastInent = getIntent();
        Intent intent = new Intent();
        // Detaches the card ad container and its cache before this page is left.
        CardAdManager.getInstance().detachContainer();
        CacheCardAdManager.getInstance().detachCache();
        
        // With CLEAR_TOP, if ImageEditActivity is already in the task, the activities above it are
        // removed and the intent is delivered to that existing editor.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_KEY_FROM_RESULT_PAGE", true);
        
        intent.setClass(this, ImageEditActivity.class);
        if (LastInent != null) {
            
            // Passes on the original path list from the intent that opened this page, after
            // UriUtils.checkPaths has run on it.
            if (LastInent.hasExtra("EXTRA_KEY_LIST_PATHS")) {
                
                ArrayList<String> filePaths =
                        LastInent
                                .getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
                UriUtils.checkPaths(filePaths);
                intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS",
                        filePaths);
                LogUtils.log("AppExitUtils", "filePaths=" + filePaths);
            }
            
        }
        
        startActivity(intent);
        finish();
        
        return true;
    }
    
    @Override
    public final void showHomeButton() {
        // The flag is recorded so the button's state goes into the saved instance state.
        homeButtonShown = true;
        ViewUtils.setVisibility(mBtnHome, View.VISIBLE);
    }
    
    /**
     * These interface overrides give the collaborators a fixed "inCollage_" string, the save path,
     * social directories and the collage mode.
     */
    @Override
    public final String getHeight() {
        return "inCollage_";
    }
    
    @Override
    public final String getWidth() {
        return AppPreferences.getSavePath(this);
    }
    
    @Override
    public final String getInstagramPhotoId() {
        return AppUtils.getInstagramDir(this);
    }
    
    @Override
    public final String getFacebookPhotoId() {
        return AppUtils.getFacebookDir(this);
    }
    
    @Override
    public final boolean isCollageMode() {
        return AppState.isModeDouble();
    }

}
