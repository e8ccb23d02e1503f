/*
 * Shows the result page for a free-layout collage. On a first launch it starts a FreeItemProcessor
 * that renders and saves the collage at the width passed in the intent, and shows a save-progress
 * hint meanwhile. When the activity is recreated, it reuses the saved path from the state bundle
 * instead. Processor callbacks are posted to the UI thread through small runnables. The saved path
 * feeds the thumbnail, the full preview and the share list, so sharing and Home stay disabled
 * while rendering. Back returns to the editor with the original photo paths, while Home resets the
 * free-layout data and goes home.
 */
package com.jalralin.collagemaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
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
import com.jalralin.collagemaker.appdata.HomeButtonBundle;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.analytics.NewUserFlowEvents;
import com.jalralin.collagemaker.mvp.presenter.ResultPresenter;
import com.jalralin.collagemaker.mvp.view.ShareCallback;
import com.jalralin.collagemaker.photoproc.freeitem.FreeDataManager;
import com.jalralin.collagemaker.photoproc.freeitem.FreeItemProcessor;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ThumbnailLoader;
import com.jalralin.collagemaker.common.ViewUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;

public class FreeResultActivity extends BaseResultActivity implements
    RecyclerItemClickHelper.OnItemClickListener, ShareCallback, FreeItemProcessor.FreeItemListener {
  /**
   * Set by showHomeButton and kept across recreation under KEY_ENABLED_SHOW_BTN_HOME, so the home
   * button reappears in onRestoreInstanceState.
   */
  private boolean homeButtonEnabled = false;
  /**
   * Only carried through the state bundle here: written in onSaveInstanceState and read back
   * through HomeButtonBundle.
   */
  boolean hasPopupRate = false;

  @BindView(R.id.btn_back)
  AppCompatImageView mBtnBack;

  @BindView(R.id.btn_home)
  AppCompatImageView mBtnHome;

  @BindView(R.id.layout_share_list)
  RecyclerView mShareRecyclerView;

  @BindView(R.id.image_view_preview)
  AppCompatImageView mImagePreview;

  @BindView(R.id.results_page_imagePreview)
  FrameLayout mImagePreviewLayout;

  @BindView(R.id.results_page_preview_progress)
  ProgressBar mPreViewProgressbar;

  @BindView(R.id.results_preview_layout)
  LinearLayout mPreviewLayout;

  @BindView(R.id.image_view_thumbnail)
  ImageView mImageThumbnail;

  @BindView(R.id.image_save_hint_text)
  TextView mSaveText;

  @BindView(R.id.image_save_hint_progress)
  CircularProgressView mSaveProgressBar;

  @BindView(R.id.image_save_complete)
  TextView mSaveCompleteTV;

  @BindView(R.id.image_save_hint_layout)
  LinearLayout mSaveHintLayout;

  ShareAdapter shareAdapter;
  /**
   * Path of the saved collage file. It is null on a fresh launch until saving is done, and the
   * preview, sharing and the existence check in onCreate all depend on it.
   */
  String savedImagePath;
  /**
   * Created only when onCreate decides to render. It stays null when the page is rebuilt from
   * saved state.
   */
  FreeItemProcessor freeItemProcessor;

  @Override
  protected final String getPageName() {
    return "FreeResultActivity";
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.activity_result;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    LogUtils.log("FreeResultActivity",
        "onCreate=" + this + ", savedInstanceState=" + savedInstanceState);

    ViewUtils.applyTypeface(mSaveText, this);

    // Read here as well as in onRestoreInstanceState because onCreate needs the path before it
    // decides whether to render again.
    savedImagePath = savedInstanceState != null ?
        savedInstanceState.getString("mSavedImagePath") : null;

    mShareRecyclerView.setLayoutManager(
        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    // Taps on share items are routed to onItemClick.
    RecyclerItemClickHelper.addTo(mShareRecyclerView).setOnItemClickListener(this);
    shareAdapter = new ShareAdapter(this);
    mShareRecyclerView.setAdapter(shareAdapter);
    mShareRecyclerView.addItemDecoration(new ShareItemDecoration());

    // Zero marks a missing extra, and any single zero below turns rendering off.
    int layoutWidth = 0, layoutHeight = 0, saveWidth = 0;
    Intent intent = getIntent();
    if (intent != null) {
      layoutHeight = intent.getIntExtra("LAYOUT_HEIGHT", 0);
      layoutWidth = intent.getIntExtra("LAYOUT_WIDTH", 0);
      saveWidth = intent.getIntExtra("FREE_SAVE_WIDTH", 0);
    }

    // Save the collage only when no image was saved yet and the layout extras are valid
    boolean processCollage = savedImagePath == null &&
        layoutHeight != 0 && layoutWidth != 0 && saveWidth != 0;

    if (processCollage) {
      // The constructor takes height before width, which is the reverse of the order used
      // elsewhere.
      freeItemProcessor = new FreeItemProcessor(this, layoutHeight, layoutWidth, this);
      freeItemProcessor.setSaveWidth(saveWidth);
      freeItemProcessor.start();
    } else {
      // Reached on recreation and also when an extra is missing. If the path does not name an
      // existing file there is nothing to show, so the page goes home and skips the view setup
      // below.
      if (!FileUtils.exists(savedImagePath)) {
        returnToHome();
        return;
      }
    }

    // Determinate mode, so the values from onProgressUpdate show as real progress.
    mSaveProgressBar.setIndeterminate(false);
    // Exactly one of the two layouts is visible: the preview for an image that is already saved,
    // or the save hint while rendering.
    ViewUtils.setVisible(mPreviewLayout, !processCollage);
    ViewUtils.setVisible(mSaveHintLayout, processCollage);

    // Sharing and Home need the saved file, so they are disabled while savedImagePath is still
    // being produced.
    shareAdapter.setShareEnabled(!processCollage);
    mBtnHome.setEnabled(!processCollage);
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

    // Runs on every resume, so the thumbnail is reloaded from savedImagePath each time the page
    // returns to the foreground.
    updatePreview();

    int pid = Process.myPid();
    LogUtils.log("FreeResultActivity", "onResume pid=" + pid);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("KEY_HAS_POPUP_RATE", hasPopupRate);
    outState.putBoolean("KEY_ENABLED_SHOW_BTN_HOME", homeButtonEnabled);
    // The same key is read back in onCreate and in onRestoreInstanceState.
    outState.putString("mSavedImagePath", savedImagePath);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    hasPopupRate = HomeButtonBundle.hasPopupRate(savedInstanceState);
    homeButtonEnabled = HomeButtonBundle.isHomeButtonEnabled(savedInstanceState);
    // This only ever shows the button. A restored false leaves its visibility as the layout set
    // it.
    if (homeButtonEnabled) {
      ViewUtils.setVisibility(mBtnHome, View.VISIBLE);
    }
    savedImagePath = savedInstanceState.getString("mSavedImagePath");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // With no fragments on the back stack, Back leaves for the editor. Otherwise the default
    // handling pops the top fragment.
    int count = FragmentFactory.getBackStackCount(this);
    if (count == 0) {
      backToEditor();
    } else {
      super.onBackPressed();
    }
  }

  final void updatePreview() {
    // Hides the preview progress bar through a posted runnable, then loads a square thumbnail of
    // 70 dp (210 px on a 3x-density screen) and its background from the saved file.
    DelayUtils.post(new HideProgressRunnable(this));
    int temp = ScreenUtils.dp2px(this, 70f);
    ThumbnailLoader.loadThumbnailAndBackground(this, mImagePreview, mImageThumbnail, savedImagePath, temp, temp);
  }

  /**
   * Back navigates first and logs afterwards, while Home logs first and then leaves. Any other
   * view id is ignored.
   */
  @OnClick
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        backToEditor();
        LogUtils.log("TesterLog-Result Page", "\u70b9\u51fbBack\u6309\u94ae");
        SecondaryTracker.sendEventAfterClear(this, "FreeResultActivity", "Return", "BtnBack");
        AnalyticsUtils.logEvent("ResultPage:Back");
        break;

      case R.id.btn_home:
        LogUtils.log("TesterLog-Result Page", "\u70b9\u51fbHome\u6309\u94ae");
        SecondaryTracker.sendEventAfterClear(this, "FreeResultActivity", "Home", "BtnHome");
        AnalyticsUtils.logEvent("ResultPage:Home");
        // Resets the free-layout data singleton before going home. Back leaves it in place.
        FreeDataManager.resetInstance();
        returnToHome();
        break;

      case R.id.results_page_preview:
        LogUtils.log("TesterLog-Result Page", "\u70b9\u51fb\u9884\u89c8\u6309\u94ae");
        SecondaryTracker.sendEventAfterClear(this, "FreeResultActivity", "Thumbnail", "Review");
        AnalyticsUtils.logEvent("ResultPage:Review");
        showPreview(savedImagePath);
        break;
    }
  }

  /**
   * The tapped position is not used here; the presenter reads it from the holder.
   */
  @Override
  public final void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder,
                                int position) {
    ((ResultPresenter) presenter).handleShareClick(this, holder, savedImagePath);
  }

  @Override
  public final void onThumbnailLoaded() {
    // Processor callbacks may arrive off the main thread, so their view changes are posted to the
    // UI thread.
    runOnUiThread(new SaveResultRunnable(this));
  }

  @Override
  public final void onProgressUpdate(int value) {
    // Each progress value is posted as its own runnable, in the order the calls arrive.
    runOnUiThread(new SaveProgressRunnable(this, value));
  }

  private boolean backToEditor() {
    if (this != null) {
      LogUtils.log("AppExitUtils", "appBackEditProcess");
      Intent oldIntent = getIntent();
      Intent intent = new Intent();
      // The ad container and its cache are detached before this page leaves.
      CardAdManager.getInstance().detachContainer();
      CacheCardAdManager.getInstance().detachCache();
      // CLEAR_TOP removes the activities above an existing editor instance in the task, so that
      // instance is reused rather than a new one being stacked on top.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Tells the editor that it was reopened from the result page.
      intent.putExtra("EXTRA_KEY_FROM_RESULT_PAGE", true);
      // The original photo paths are carried back to the editor after passing through
      // UriUtils.checkPaths.
      if (oldIntent != null && oldIntent.hasExtra("EXTRA_KEY_LIST_PATHS")) {
        ArrayList<String> filePaths = oldIntent.getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");
        UriUtils.checkPaths(filePaths);
        intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", filePaths);
        LogUtils.log("AppExitUtils", "filePaths=" + filePaths);
      }
      // The editor is started first and this page is then finished, so the result page is not left
      // on the back stack.
      intent.setClass(this, ImageFreeActivity.class);
      startActivity(intent);
      finish();
      return true;
    }
    return false;
  }

  @Override
  public final void showHomeButton() {
    homeButtonEnabled = true;
    ViewUtils.setVisibility(mBtnHome, View.VISIBLE);
  }
}
