/*
 * Shows the outcome of saving a batch of edited photos. On a fresh start it asks
 * BatchPhotosManager to save them and listens for progress and the final result, then swaps the
 * progress hint for a preview, share controls and the home button. The list of saved paths is the
 * shared state: onSaveFinished fills it, the instance-state bundle keeps it across recreation, and
 * the preview loader and onCreate read it to decide whether to save again, show results or go
 * home. Back leads to BatchEditActivity with the original input paths, while Home releases GL
 * items and returns home.
 */
package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.UriUtils;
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
import com.jalralin.collagemaker.photoproc.glitems.BatchPhotosManager;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatchResultActivity extends BaseResultActivity implements BatchPhotosManager.BatchSaveListener {
    /**
     * Set by showHomeButton and written to the instance state so it survives recreation.
     */
    private boolean homeButtonVisible = false;
    /**
     * Whether the rate prompt has already been shown; after a successful save the presenter gets
     * the old value and returns the new one.
     */
    private boolean ratePopupShown = false;
    /**
     * Paths of the images written by the last save. It stays null until the save finishes or state
     * is restored, and whether it is empty decides if this page is still saving.
     */
    private ArrayList<String> savedImagePaths;

    @BindView(R.id.btn_back)
    AppCompatImageView mBtnBack;

    @BindView(R.id.btn_home)
    AppCompatImageView mBtnHome;

    @BindView(R.id.btn_instagram)
    ImageView mBtnInstagram;

    @BindView(R.id.results_page_preview)
    AppCompatImageView mImagePreview;

    @BindView(R.id.results_page_preview_layout)
    FrameLayout mImagePreviewLayout;

    @BindView(R.id.results_page_thumbnail)
    ImageView mImageThumbnail;

    @BindView(R.id.preview_layout)
    LinearLayout mPreviewLayout;

    @BindView(R.id.results_page_save_complete)
    TextView mSaveCompleteTV;

    @BindView(R.id.save_hint_layout)
    LinearLayout mSaveHintLayout;

    @BindView(R.id.save_progressbar)
    CircularProgressView mSaveProgressBar;

    @BindView(R.id.save)
    TextView mSaveText;

    @BindView(R.id.share_to)
    TextView mShareTo;

    @BindView(R.id.tv_instagram)
    TextView mTvInstagram;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogUtils.log("BatchResultActivity", "isGridContainerItemValid=" + ItemUtils.hasCollageHolder());
        this.mShareTo.setTypeface(ViewUtils.getTypeface(this));
        this.mTvInstagram.setTypeface(ViewUtils.getTypeface(this));
        // Only a recreated activity finds paths here; a first launch reads null and so starts a
        // new save below.
        this.savedImagePaths = bundle != null ? bundle.getStringArrayList("mSavedImagePaths") : null;
        if (!hasSavedImages()) {
            // This activity is both the context and the BatchSaveListener, so progress and the
            // result come back through onSaveCheck, onProgress and onSaveFinished.
            BatchPhotosManager.getInstance().saveMultiFit(this, this);
        } else if (!anySavedImageExists()) {
            // Every restored path points to a file that no longer exists, so there is nothing left
            // to show.
            returnToHome();
            return;
        }
        // While saving, only the save hint is visible; once paths exist, the share, home and
        // preview controls show instead. loadingDone flips the same views later when a save
        // succeeds.
        ViewUtils.setVisible(this.mTvInstagram, hasSavedImages());
        ViewUtils.setVisible(this.mBtnInstagram, hasSavedImages());
        ViewUtils.setVisible(this.mBtnHome, hasSavedImages());
        ViewUtils.setVisible(this.mPreviewLayout, hasSavedImages());
        ViewUtils.setVisible(this.mSaveHintLayout, !hasSavedImages());
    }

    private boolean hasSavedImages() {
        ArrayList<String> arrayList = this.savedImagePaths;
        return arrayList != null && arrayList.size() > 0;
    }

    // True as soon as one of the saved paths still exists on disk
    private boolean anySavedImageExists() {
        ArrayList<String> arrayList = this.savedImagePaths;
        if (arrayList != null && arrayList.size() > 0) {
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                if (FileUtils.exists(it.next())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    protected final String getPageName() {
        return "BatchResultActivity";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.batch_photos_result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        FragmentEvents.logPage(getPageName());
        NewUserFlowEvents.logBatchResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("BatchResultActivity", "onResume pid=" + android.os.Process.myPid());
        // Clears the topActivity marker that a tap on the preview sets, and resets the saving
        // flag.
        AppState.topActivity = null;
        AppState.isSaving = false;
        // While the save is still running the paths are null and loadPreview does nothing.
        loadPreview(this.savedImagePaths);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("KEY_HAS_POPUP_RATE", this.ratePopupShown);
        bundle.putBoolean("KEY_ENABLED_SHOW_BTN_HOME", this.homeButtonVisible);
        // Storing the paths is what lets onCreate skip a second save after recreation.
        bundle.putStringArrayList("mSavedImagePaths", this.savedImagePaths);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.ratePopupShown = HomeButtonBundle.hasPopupRate(bundle);
        this.homeButtonVisible = HomeButtonBundle.isHomeButtonEnabled(bundle);
        // Android calls this after onCreate, so these values serve later steps such as onResume
        // and not onCreate's save-or-show choice.
        this.savedImagePaths = bundle.getStringArrayList("mSavedImagePaths");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With no fragment on the back stack, Back leaves for the editor; otherwise the default
        // handling runs first.
        if (FragmentFactory.getBackStackCount(this) == 0) {
            returnToEditor();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            returnToEditor();
            LogUtils.log("TesterLog-Result Page", "点击Back按钮");
            SecondaryTracker.sendEvent(this, "BatchResultActivity", "Return", "BtnBack");
            AnalyticsUtils.logEvent("BatchResultPage:Back");
        } else if (id != R.id.btn_home) {
            if (id == R.id.btn_instagram) {
                LogUtils.log("TesterLog-Result Page", "点击Instagram按钮");
                SecondaryTracker.sendEvent(this, "BatchResultActivity", "Share", "Instagram");
                AppUtils.openInstagram(this);
            } else if (id == R.id.results_page_preview) {
                ArrayList<String> arrayList = this.savedImagePaths;
                // Tapping the preview does nothing until a save has produced paths.
                if (arrayList != null && arrayList.size() > 0) {
                    LogUtils.log("TesterLog-Result Page", "点击预览按钮");
                    SecondaryTracker.sendEvent(this, "BatchResultActivity", "Thumbnail", "Review");
                    AnalyticsUtils.logEvent("BatchResultPage:Review");
                    // Marks this activity while the preview is reloaded; onResume clears the
                    // marker again.
                    AppState.topActivity = this;
                    loadPreview(this.savedImagePaths);
                }
            }
        } else {
            LogUtils.log("TesterLog-Result Page", "点击Home按钮");
            SecondaryTracker.sendEvent(this, "BatchResultActivity", "Home", "BtnHome");
            AnalyticsUtils.logEvent("BatchResultPage:Home");
            // GL items are released only on the Home path; Back returns to the editor without
            // releasing them.
            GlItemsManager.getInstance().release();
            returnToHome();
        }
    }

    private void loadPreview(List<String> list) {
        String str;
        // Only the first saved path is used. A null or empty list, or a null or empty first entry,
        // leaves the views unchanged.
        if (list != null && list.size() > 0 && (str = list.get(0)) != null && !TextUtils.isEmpty(str)) {
            // The thumbnail target is a 70 dp square, converted to pixels for the screen density.
            int a2 = ScreenUtils.dp2px(this, 70.0f);
            // A single image also fills the large preview and clears the thumbnail's background
            // and padding. With two or more, only the small thumbnail is loaded, from the first
            // image.
            if (list.size() == 1) {
                this.mImageThumbnail.setBackgroundColor(0);
                this.mImageThumbnail.setPadding(0, 0, 0, 0);
                ThumbnailLoader.loadThumbnailAndBackground(this, this.mImagePreview, this.mImageThumbnail, str, a2, a2);
                return;
            }
            ThumbnailLoader.loadThumbnail(this, this.mImageThumbnail, str, a2, a2);
        }
    }

    @Override
    public final void onSaveCheck(boolean z) {
        // Resets the progress ring to a determinate state and the label to 0% before the save
        // reports progress.
        this.mSaveProgressBar.resetProgress();
        this.mSaveProgressBar.setIndeterminate(false);
        this.mSaveCompleteTV.setText("0%");
    }

    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onProgress(int i, int i2) {
        // Only the second argument is shown, in both the ring and the label; for example, 42 sets
        // the ring to 42 and the label to "42%".
        this.mSaveProgressBar.setProgress((float) i2);
        this.mSaveCompleteTV.setText(i2 + "%");
    }

    @Override
    public final void onSaveFinished(int i, ArrayList<String> arrayList) {
        // Stored before any branch, so even a failed save keeps whatever list the manager
        // returned.
        this.savedImagePaths = arrayList;
        ArrayList<String> arrayList2 = this.savedImagePaths;
        LogUtils.log("BatchResultActivity", "processPhotoSaveResult result=" + i);
        // Every branch calls loadingDone first, which shows Home and the done text; the preview
        // and share controls appear only for result 0. Codes 256, 257 and 261 get their own
        // messages (storage not mounted, no space, out of memory). Any other code gets a generic
        // failure that carries the code, so 300 is tracked as "FailedForOtherReason_300".
        switch (i) {
            case 0:
                loadingDone(arrayList2, i);
                LogUtils.log("TesterLog-Save", "图片保存成功");
                return;
            case 256:
                loadingDone(arrayList2, i);
                LogUtils.log("TesterLog-Save", "保存图片弹出ReportErr对话框，错误提示：保存图片SD卡没有挂载");
                FragmentFactory.showErrGeneralFragment(this, getString(R.string.save_fail_for_external_storage_unmounted), i);
                SecondaryTracker.sendEvent(this, "BatchResultActivity", "SaveResult", "SDCardNotMounted");
                return;
            case 257:
                loadingDone(arrayList2, i);
                LogUtils.log("TesterLog-Save", "保存图片弹出ReportErr对话框，错误提示：保存图片SD卡没有充分空间");
                FragmentFactory.showErrGeneralFragment(this, getString(R.string.save_fail_for_external_storage_no_space), i);
                SecondaryTracker.sendEvent(this, "BatchResultActivity", "SaveResult", "NoEnoughSpace");
                return;
            case 261:
                loadingDone(arrayList2, i);
                LogUtils.log("TesterLog-Save", "保存图片弹出ReportErr对话框，错误提示：保存图片发生OOM");
                FragmentFactory.showErrInfoCodeFragment(this, getString(R.string.save_fail_for_oom), i, null);
                SecondaryTracker.sendEvent(this, "BatchResultActivity", "SaveResult", "OOM");
                return;
            default:
                loadingDone(arrayList2, i);
                LogUtils.log("TesterLog-Save", "保存图片弹出ReportErr对话框，错误提示：保存图片失败！");
                FragmentFactory.showErrInfoCodeFragment(this, getString(R.string.save_fail), i, null);
                SecondaryTracker.sendEvent(this, "BatchResultActivity", "SaveResult", "FailedForOtherReason_".concat(String.valueOf(i)));
                return;
        }
    }

    private void loadingDone(ArrayList<String> arrayList, int i) {
        // Runs for every result, success or failure, so the Home button becomes reachable once
        // saving ends.
        this.mSaveCompleteTV.setText(R.string.save_done);
        ViewUtils.setVisible(this.mBtnHome, true);
        if (i == 0) {
            String str = "BatchResultActivity";
            LogUtils.log(str, "dstSavedPath=" + arrayList);
            // The saved-images counter grows only while the user has not rated the app.
            if (!AppPreferences.isRated(this)) {
                AppPreferences.setSavedCount(this, AppPreferences.getSavedCount(this) + 1);
            }
            this.ratePopupShown = ((ResultPresenter) presenter).showRatePopupIfNeeded(this.ratePopupShown, this);
            FragmentEvents.logPageWithoutParams("SaveImageSuccess");
            if (this.savedImagePaths != null && this.savedImagePaths.size() > 0) {
                loadPreview(this.savedImagePaths);
                String string = getString(R.string.save_success);
                // Drops the last character of the success text and appends the count; with a text
                // of "Saved!" and three paths this gives "Saved (3) !".
                this.mSaveText.setText(string.substring(0, string.length() - 1) + " (" + this.savedImagePaths.size() + ") !");
                ViewUtils.applyTypeface(this.mSaveText, this);
            }
            ViewUtils.setVisible(this.mPreviewLayout, true);
            ViewUtils.setVisible(this.mSaveHintLayout, false);
            ViewUtils.setVisible(this.mTvInstagram, true);
            ViewUtils.setVisible(this.mBtnInstagram, true);
        }
    }

    private boolean returnToEditor() {
        // Lets the editor side tell that it was reached from this page.
        AppState.backFromResult = true;
        if (this != null) {
            LogUtils.log("AppExitUtils", "appBackEditProcess");
            Intent intent = getIntent();
            Intent intent2 = new Intent();
            // The ad container and cache are detached before this page is left.
            CardAdManager.getInstance().detachContainer();
            CacheCardAdManager.getInstance().detachCache();
            intent2.setFlags(67108864);
            intent2.putExtra("EXTRA_KEY_FROM_RESULT_PAGE", true);
            intent2.setClass(this, BatchEditActivity.class);
            // The editor receives the same input paths this page was launched with, after
            // UriUtils.checkPaths has run on them; without that extra it gets only the from-result
            // flag.
            if (intent != null && intent.hasExtra("EXTRA_KEY_LIST_PATHS")) {
                ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
                UriUtils.checkPaths(stringArrayListExtra);
                intent2.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", stringArrayListExtra);
                LogUtils.log("AppExitUtils", "filePaths=" + stringArrayListExtra);
            }
            startActivity(intent2);
            // Finishing removes this page, so it is not left behind the editor.
            finish();
            return true;
        }
        return false;
    }

    @Override
    public final void showHomeButton() {
        // This flag is saved in the instance state, so the button's shown state outlives
        // recreation.
        this.homeButtonVisible = true;
        ViewUtils.setVisibility(this.mBtnHome, 0);
    }
}
