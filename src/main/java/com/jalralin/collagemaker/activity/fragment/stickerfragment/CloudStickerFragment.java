/*
 * Sticker panel for one store package: it shows the package's unpacked stickers in a grid or, when
 * none are on disk, a preview image with download or unlock controls. onViewCreated binds the
 * views and calls loadData. loadData runs CloudStickerLoader on an IO thread to restore storeBean
 * and fill stickerList through loadStickers, then CloudStickerInitConsumer on the main thread to
 * build the grid or the preview. Those helpers read and write this fragment's package-level fields
 * directly, so storeBean must be set, by setStoreBean or the saved bundle, before the view is
 * created. StoreManager download events and IAB preference changes feed back into the buttons, and
 * a preference change for this package reloads the panel.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralin.baseutils.utils.FileNameHelper;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.model.stickermodel.BaseStickerModel;
import com.jalralin.collagemaker.model.stickermodel.CloudIAPStickerModel;
import com.jalralin.collagemaker.store.RemoveAdsFragment;
import com.jalralin.collagemaker.store.StoreDetailFragment;
import com.jalralin.collagemaker.store.StoreListFragment;
import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.collagemaker.store.model.StoreItem;
import com.jalralin.collagemaker.udpate.StickerPathUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudStickerFragment extends BaseStickerPanel
    implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        StoreManager.StoreDownloadListener {

  static final String TAG = "CloudStickerPanel";
  /**
   * Set by CloudStickerLoader when stickerList is still empty after loading;
   * CloudStickerInitConsumer then shows the preview instead of the grid.
   */
  protected boolean noStickers;
  /**
   * The store package this panel shows; it comes from setStoreBean or is rebuilt from the JSON
   * saved in onSaveInstanceState.
   */
  StoreItem storeBean;
  List<BaseStickerModel> stickerList = new ArrayList<>();
  private TextView progressText;
  private ProgressBar progressBar;
  private TextView storeText;
  View previewLayout;
  ImageView previewImage;
  View loadingView;
  View reloadView;
  AppCompatImageView downloadButton;
  View unlockLayout;
  View storeDownloadButton;
  View removeAdsButton;
  View spaceView;
  /**
   * StoreManager.isUnlocked result for storeBean, refreshed on each load; when true, or when
   * activeType is 1, the preview shows unlock_layout instead of the round download button.
   */
  boolean isUnlocked;

  /**
   * Builds one CloudIAPStickerModel per name listed in the package's info.json. Each model points
   * at unzipPath/name and carries the store item's type, column count and sticker info. Two
   * formats are read: an object whose tattooItemsURL array lists the names and whose needMultiply
   * flag applies to every model, or a bare array of names that uses the store item's own
   * needMultiply. A missing file, null text or failed parse gives an empty list. It reads from
   * disk and is called from CloudStickerLoader off the main thread.
   */
  static List<BaseStickerModel> loadStickers(StoreItem storeItem) {
    List<BaseStickerModel> list = new ArrayList<>();

    Context context = CollageMakerApplication.getAppContext();
    String unzipPath = StickerPathUtils.getUnzipPath(context, storeItem.packageName);
    // If the unzip path is P, the file read is P/info.json and an entry a.png becomes image path
    // P/a.png.
    String infoPath = unzipPath + "/" + "info.json";

    File infoJsonFile = new File(infoPath);
    if (infoJsonFile.exists()) {
      String s = FileNameHelper.readString(infoJsonFile, "utf-8");
      if (s != null) {
        try {
          JSONObject job = new JSONObject(s);
          // optBoolean gives false when the key is absent, and a missing tattooItemsURL leaves the
          // list empty without trying the fallback.
          boolean needMultiply = job.optBoolean("needMultiply");
          JSONArray ja = job.optJSONArray("tattooItemsURL");
          if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
              String name = ja.getString(i);
              CloudIAPStickerModel model = new CloudIAPStickerModel();
              model.setStickerType(storeItem.type);
              model.setNeedMultiply(needMultiply);
              model.setColumnCount(storeItem.columnCount);
              model.setImagePath(unzipPath + "/" + name);
              model.setStickerInfo(storeItem.stickerInfo);
              list.add(model);
            }
          }
        } catch (JSONException e) {
          LogUtils.info(TAG, "getSticker e: " + e);
          e.printStackTrace();
          // Fall back to a plain JSON array of item names
          try {
            JSONArray ja = new JSONArray(s);
            for (int i = 0; i < ja.length(); i++) {
              String name = ja.getString(i);
              CloudIAPStickerModel model = new CloudIAPStickerModel();
              model.setStickerType(storeItem.type);
              model.setNeedMultiply(storeItem.needMultiply);
              model.setColumnCount(storeItem.columnCount);
              model.setImagePath(unzipPath + "/" + name);
              model.setStickerInfo(storeItem.stickerInfo);
              list.add(model);
            }
          } catch (Exception e1) {
            e1.printStackTrace();
            LogUtils.info(TAG, "getSticker error2 s = " + s);
            com.crashlytics.android.Crashlytics.logException(e1);
          }
        } catch (Exception e) {
          LogUtils.info(TAG, "getSticker error s = " + s);
          com.crashlytics.android.Crashlytics.logException(e);
        }
      }
    }

    return list;
  }

  public final void setStoreBean(StoreItem bean) {
    storeBean = bean;
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_emoji_sticker_layout;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The views are bound before loadData so the consumers that run after the background load find
    // them set.
    gridView = view.findViewById(R.id.sticker_gridView);
    previewLayout = view.findViewById(R.id.layout_preview);
    previewImage = view.findViewById(R.id.sticker_preview);
    loadingView = view.findViewById(R.id.image_loading);
    reloadView = view.findViewById(R.id.image_reload);
    downloadButton = view.findViewById(R.id.btn_download);
    progressText = view.findViewById(R.id.tv_progress);
    unlockLayout = view.findViewById(R.id.unlock_layout);
    storeDownloadButton = view.findViewById(R.id.store_download_btn);
    storeText = view.findViewById(R.id.store_text);
    removeAdsButton = view.findViewById(R.id.btn_removeads);
    progressBar = view.findViewById(R.id.store_progress);
    spaceView = view.findViewById(R.id.space);

    loadData(savedInstanceState);
  }

  /**
   * CloudStickerLoader emits once on an IO scheduler and the result is applied on the main thread
   * by CloudStickerInitConsumer; errors go to CloudStickerErrorConsumer and
   * CloudStickerCompleteAction runs on completion. The bundle only matters while storeBean is
   * still null; onSharedPreferenceChanged passes null.
   */
  private void loadData(final Bundle bundle) {

    io.reactivex.Observable
        .create(new CloudStickerLoader(this, bundle)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new CloudStickerInitConsumer(this), new CloudStickerErrorConsumer(this),
            new CloudStickerCompleteAction(this));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the store item's JSON is saved, under the key CloudStickerLoader reads back; the
    // sticker list is rebuilt from disk on reload.
    if (outState != null && storeBean != null) {
      outState.putString("storeStickerBean", storeBean.jsonString);
    }
  }

  /**
   * Sets the store button in unlock_layout to match the package's state. With the IAB flag off,
   * StoreManager's progress picks the look: null means no download yet (blue Download), any value
   * other than -1 is a running download (progress bar, percent text, button disabled), and -1
   * gives a red Retry. With the flag on, the bar is hidden and an activeType 1 item gets a blue
   * unlock-for-free button with an ad icon. Every path except the running download ends with the
   * button enabled and this fragment as its listener.
   */
  final void refreshStoreButton() {
    if (storeDownloadButton == null || storeBean == null) {
      return;
    }

    // The same view is reused across states, so the icon and text colour are reset first; the
    // running-download branch then sets the colour to white.
    storeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    storeText.setTextColor(AppUtils.getColor2(R.color.gray_color));
    // The tag carries the item to onClick, which casts it back for the download and unlock
    // actions.
    storeDownloadButton.setTag(storeBean);
    boolean isIabEnabled =
        AppPreferences.isIabFlagEnabled(CollageMakerApplication.getAppContext(), storeBean.packageName);
    if (!isIabEnabled) {
      Integer progress = StoreManager.getInstance().getDownloadProgress(storeBean.packageName);
      if (progress == null) {
        progressBar.setVisibility(View.GONE);
        storeText.setText(R.string.download);
        storeDownloadButton.setBackgroundResource(R.drawable.btn_blue_selector);
        // The view id is changed so onClick routes the press by id: store_id_download for download
        // and retry, store_id_unlock for unlocking.
        storeDownloadButton.setId(R.id.store_id_download);
        storeDownloadButton.setOnClickListener(this);
        storeDownloadButton.setEnabled(true);
        return;
      } else if (progress != -1) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        storeText.setText(progress + "%");
        storeText.setTextColor(
            AppUtils.getColor2(R.color.white_color));
        storeDownloadButton.setBackgroundDrawable(null);
        storeDownloadButton.setOnClickListener(null);
        storeDownloadButton.setEnabled(false);
        return;
      }
      progressBar.setVisibility(View.GONE);
      storeText.setText(R.string.retry);
      storeDownloadButton.setId(R.id.store_id_download);
      storeDownloadButton.setBackgroundResource(R.drawable.btn_red_selector);
    } else {
      progressBar.setVisibility(View.GONE);

      if (storeBean.activeType == 1) {
        storeText.setText(R.string.unlock_for_free);
        storeDownloadButton.setBackgroundResource(R.drawable.btn_blue_selector);
        storeDownloadButton.setId(R.id.store_id_unlock);
        storeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_playad, 0, 0, 0);
        storeText.setCompoundDrawablePadding(ScreenUtils.dp2px(getContext(), 10.0F));
      }
    }
    storeDownloadButton.setOnClickListener(this);
    storeDownloadButton.setEnabled(true);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removes the listeners that CloudStickerLoader (download listener, added only when there were
    // no stickers) and CloudStickerInitConsumer (preference listener, added for unlocked or
    // activeType 1 items) registered; both removals run every time.
    StoreManager.getInstance().removeDownloadListener(this);
    AppPreferences.getIabPreferences(getContext())
        .unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  protected final String getStickerPath(int position) {
    // A fixed name is returned when no store item is set; the position is ignored.
    return storeBean != null ? storeBean.packageName : "CloudSticker";
  }

  @Override
  protected final BaseStickerModel getStickerModel(int position) {
    // Positions outside the list, such as -1, return null instead of throwing.
    return position >= 0 && position < stickerList.size() ? stickerList.get(position) : null;
  }

  @Override
  protected final String getLogTag() {
    return TAG;
  }

  @Override
  public final void onDownloadStarted(String path) {
    // Each StoreManager callback reacts only to this package, compared case-insensitively. For
    // activeType 1 items the unlock_layout button is redrawn from StoreManager's progress; for
    // other items the round download button and its progress text are updated directly.
    if (storeBean.packageName.equalsIgnoreCase(path)) {
      if (storeBean.activeType == 1) {
        refreshStoreButton();
      } else {
        downloadButton.setImageResource(R.drawable.icon_downloading);
        progressText.setText("0%");
        progressText.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public final void onDownloadProgress(String path, int progress) {
    if (storeBean.packageName.equalsIgnoreCase(path)) {
      if (storeBean.activeType == 1) {
        refreshStoreButton();
      } else {
        progressText.setText(progress + "%");
        downloadButton.setEnabled(false);
      }
    }
  }

  @Override
  public final void onDownloadFinished(String path) {
    // On success the round button stays disabled and shows a tick at 100%.
    if (storeBean.packageName.equalsIgnoreCase(path)) {
      if (storeBean.activeType == 1) {
        refreshStoreButton();
      } else {
        downloadButton.setBackgroundResource(R.drawable.icon_downloading);
        downloadButton.setImageResource(R.drawable.icon_white_yes);
        progressText.setText("100%");
        downloadButton.setEnabled(false);
      }
    }
  }

  @Override
  public final void onDownloadFailed(String path) {
    // Failure re-enables the round button, so a press on btn_download starts the download again.
    if (storeBean.packageName.equalsIgnoreCase(path)) {
      if (storeBean.activeType == 1) {
        refreshStoreButton();
      } else {
        downloadButton.setImageResource(R.drawable.icon_retry);
        progressText.setText(R.string.retry);
        downloadButton.setEnabled(true);
      }
    }
  }

  @Override
  public void onClick(View view) {
    // Presses are routed by view id; the store button's id is the one refreshStoreButton set, and
    // the others keep their layout ids.
    switch (view.getId()) {
      case R.id.store_id_download:
        AnalyticsTracker.sendFlowEvent(getContext(), "Store", "Download", "List");
        if (0 == 0) {
          Toast.makeText(CollageMakerApplication.getAppContext(),
                  R.string.network_error, Toast.LENGTH_LONG)
              .show();
        } else {
          StoreManager.getInstance().download((StoreItem) view.getTag());
        }
        break;

      case R.id.store_id_unlock: {
        // The item comes from the tag refreshStoreButton put on the store button.
        StoreItem item = (StoreItem) view.getTag();
        FragmentFactory.showUnLockStickerFragment((AppCompatActivity) getActivity(), item);
        break;
      }

      case R.id.sticker_preview:
        if (storeBean != null) {
          AnalyticsTracker.sendFlowEvent(
              CollageMakerApplication.getAppContext(), "Store", "Preview", storeBean.packageName);
        }

        // The detail screen opens only if neither the store detail nor the store list is showing
        // and a StickerFragment parent is not reloading, so a second store screen is not stacked
        // over an open one.
        if (!FragmentUtils.isShowing(activity, StoreDetailFragment.class)
            && !FragmentUtils.isShowing(activity, StoreListFragment.class)
            && (!(getParentFragment() instanceof StickerFragment)
            || !((StickerFragment) getParentFragment()).isReloading)) {
          StoreDetailFragment fragment =
              new StoreDetailFragment()
                  .setStoreItem(storeBean, CloudStickerFragment.class.getSimpleName());
          // commitAllowingStateLoss lets the transaction run after the activity has saved its
          // state, and addToBackStack lets Back close the detail screen.
          getActivity()
              .getSupportFragmentManager()
              .beginTransaction()
              .setCustomAnimations(
                  R.anim.bottom_in, R.anim.bottom_out, R.anim.bottom_in, R.anim.bottom_out)
              .replace(
                  R.id.full_screen_fragment_for_store,
                  fragment,
                  StoreDetailFragment.class.getName())
              .addToBackStack(null)
              .commitAllowingStateLoss();
        }
        break;

      case R.id.btn_download:
        if (storeBean != null) {
          // A type of 1 is logged as Sticker and any other type as Body.
          String isSticker = storeBean.type == 1 ? "Sticker" : "Body";
          AnalyticsTracker.sendFlowEvent(
              CollageMakerApplication.getAppContext(), "Store", "Download", isSticker);
          StoreManager.getInstance().download(storeBean);
        } else {
          AnalyticsTracker.sendFlowEvent(
              CollageMakerApplication.getAppContext(), "Store", "Download", "bean = null");
        }
        break;
      case R.id.btn_removeads:
        AnalyticsTracker.sendFlowEvent(
            CollageMakerApplication.getAppContext(), "Store", "EntryRemoveAds", "Edit");
        // The remove-ads screen is added over the current content rather than replacing it, and
        // Back removes it.
        getActivity()
            .getSupportFragmentManager()
            .beginTransaction()
            .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out)
            .add(R.id.full_screen_fragment_for_store, new RemoveAdsFragment())
            .addToBackStack(null)
            .commitAllowingStateLoss();

        break;

      default:
        break;
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    LogUtils.info(TAG, "onSharedPreferenceChanged, key = " + key);
    if (storeBean == null || !TextUtils.equals(key, storeBean.packageName) || getActivity() == null) {
      return;
    }

    ViewUtils.setVisible(previewLayout, false);
    ViewUtils.setVisible(downloadButton, false);
    ViewUtils.setVisible(unlockLayout, false);
    loadData(null);
  }
}
