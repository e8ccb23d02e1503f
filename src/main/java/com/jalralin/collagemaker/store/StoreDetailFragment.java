/*
 * Shows the detail page of one store item: a cover image, a localized title and description,
 * preview images, and one action button. That button's label, background and view id change with
 * the item's state. updateDownloadButton builds this state from the per-package IAB flag,
 * StoreManager's download progress and the item's activeType. It reruns when StoreManager reports
 * a download event or an IAB preference for this package changes; both listeners are registered in
 * onViewCreated when an item is present and removed in onDestroyView. Actions that need storage
 * store their intent in mPendingAction and request permission, and onRequestPermissionsResult runs
 * the action once permission is granted.
 */
package com.jalralin.collagemaker.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalralin.baseutils.data.ImageSize;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.PermissionUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.adapter.SpacingItemDecoration;
import com.jalralin.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.CloudStickerFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.store.model.StoreItem;
import com.jalralin.collagemaker.store.model.StoreItemDetail;
import com.jalralin.collagemaker.store.model.StoreItemLocale;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailFragment
  extends Fragment
  implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, StoreManager.StoreDownloadListener
{
  /**
   * The item being shown, set by setStoreItem or rebuilt from saved JSON. While it is null,
   * onViewCreated wires nothing and onClick ignores every click.
   */
  private StoreItem mStoreItem;
  /**
   * Chosen in onViewCreated: the device language, then "en", then any entry. It stays null when
   * the locale map is empty, and then the buy label and the description row are skipped.
   */
  private StoreItemLocale mLocale;
  private View mDownloadBtn;
  private TextView mDownloadText;
  private AppCompatImageView mRemoveAdsBtn;
  private View mSpace;
  private ProgressBar mProgressBar;
  /**
   * When true, onDownloadFinished closes this fragment once this item's download completes.
   */
  private boolean mCloseWhenDownloadOK;
  /**
   * True unless the opener is StoreListFragment. It decides whether the "more" button is shown and
   * clickable.
   */
  private boolean mShowMore;
  /**
   * The opener's simple class name. onClick maps it to the analytics label List, Edit or Main.
   */
  private String mFrom;
  // action to run once storage permission is granted: 1 = download, 2 = unlock
  private int mPendingAction;
  /**
   * Lets the storage-access prompt appear at most once per permission request.
   * requestStoragePermission resets it.
   */
  private boolean mAccessFragmentShown;
  /**
   * The rationale answer taken before the system dialog appears. After a denial it is checked
   * together with a fresh answer.
   */
  private boolean mShouldShowRationale;
  /**
   * Starts true, so a fragment created without setStoreItem, for example one rebuilt by the
   * system, clears Glide's memory cache in onDestroy.
   */
  private boolean mClearMemoryWhenDestroy = true;

  /**
   * Call this before the view is created, because onViewCreated reads mStoreItem. The source
   * string must be non-null because equals is called on it. Passing StoreListFragment's simple
   * name hides the "more" button. Returns this for chaining.
   */
  public final StoreDetailFragment setStoreItem(StoreItem paramStoreItem, String paramString)
  {
    this.mStoreItem = paramStoreItem;
    this.mClearMemoryWhenDestroy = false;
    this.mCloseWhenDownloadOK = false;
    this.mFrom = paramString;
    this.mShowMore = !paramString.equals(StoreListFragment.class.getSimpleName());
    return this;
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return paramLayoutInflater.inflate(R.layout.fragment_store_detail, paramViewGroup, false);
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // These keys must match the ones written in onSaveInstanceState exactly.
    if (paramBundle != null)
    {
      this.mCloseWhenDownloadOK = paramBundle.getBoolean("closeWhenDownloadOK");
      this.mClearMemoryWhenDestroy = paramBundle.getBoolean("clearMemoryWhenDestory");
      this.mShowMore = paramBundle.getBoolean("showMore");
      this.mFrom = paramBundle.getString("from");
    }
    try
    {
      // Saved JSON is used only when no item was set directly, so an item from setStoreItem wins.
      // A parse failure is logged and leaves mStoreItem null, which skips all setup below.
      if ((paramBundle != null) && (this.mStoreItem == null))
      {
        String str = paramBundle.getString("storeStickerBean");
        if (!TextUtils.isEmpty(str))
        {
          LogUtils.info("StoreDetailFragment", "restore storeStickerBean from bundle");
          this.mStoreItem = StoreItem.fromJson(new JSONObject(str));
        }
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      LogUtils.info("StoreDetailFragment", "restore storeStickerBean occur exception");
    }
    if (this.mStoreItem != null)
    {
      // Fallback example: for device language "de" with no entry or an empty title, the "en" entry
      // is used, even if its own title is empty. If "en" is missing, the first entry the map
      // iterates is taken.
      this.mLocale = this.mStoreItem.detail.localeMap.get(ScreenUtils.getLanguage(paramView.getContext()));
      if ((this.mLocale == null) || (TextUtils.isEmpty(this.mLocale.title)))
      {
        this.mLocale = this.mStoreItem.detail.localeMap.get("en");
        if ((this.mLocale == null) && (this.mStoreItem.detail.localeMap.size() > 0))
          this.mLocale = ((StoreItemLocale)((Map.Entry)this.mStoreItem.detail.localeMap.entrySet().iterator().next()).getValue());
      }
      this.mDownloadBtn = paramView.findViewById(R.id.store_download_btn);
      this.mDownloadText = ((TextView)paramView.findViewById(R.id.store_text));
      this.mProgressBar = ((ProgressBar)paramView.findViewById(R.id.store_progress));
      View localView1 = paramView.findViewById(R.id.store_detail_tool_bar);
      this.mRemoveAdsBtn = ((AppCompatImageView)paramView.findViewById(R.id.btn_removeads));
      this.mRemoveAdsBtn.setOnClickListener(this);
      this.mSpace = paramView.findViewById(R.id.space);
      // The remove-ads button and its spacer appear only when ads are not yet removed and
      // activeType is non-zero. onSharedPreferenceChanged repeats this check when preferences
      // change.
      boolean showRemoveAds = (!AppPreferences.hasRemovedAds(getContext())) && (this.mStoreItem.activeType != 0);
      ViewUtils.setVisible(this.mSpace, showRemoveAds);
      ViewUtils.setVisible(this.mRemoveAdsBtn, showRemoveAds);
      // This must come after the lookups above, because it writes to the button, its text and the
      // progress bar.
      updateDownloadButton();
      paramView.findViewById(R.id.store_back).setOnClickListener(this);
      View localView2 = paramView.findViewById(R.id.store_more);
      ViewUtils.setVisible(localView2, this.mShowMore);
      if (this.mShowMore)
        localView2.setOnClickListener(this);
      // The adapter lays out cover, description and previews. The scroll listener receives the
      // toolbar view.
      RecyclerView localRecyclerView = (RecyclerView)paramView.findViewById(R.id.recycleView);
      localRecyclerView.setLayoutManager(new LinearLayoutManager(localRecyclerView.getContext()));
      localRecyclerView.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dp2px(getContext(), 11.0F), ScreenUtils.dp2px(getContext(), 90.0F)));
      localRecyclerView.setAdapter(new StoreDetailAdapter(this.mStoreItem.detail));
      localRecyclerView.addOnScrollListener(new DetailScrollListener(this, localView1));
      // Both registrations are undone in onDestroyView.
      AppPreferences.getIabPreferences(CollageMakerApplication.getAppContext()).registerOnSharedPreferenceChangeListener(this);
      StoreManager.getInstance().addDownloadListener(this);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    // Nothing is saved without an item. The item is stored as its jsonString and is parsed back
    // with StoreItem.fromJson in onViewCreated.
    if ((paramBundle != null) && (this.mStoreItem != null))
    {
      paramBundle.putBoolean("closeWhenDownloadOK", this.mCloseWhenDownloadOK);
      paramBundle.putBoolean("clearMemoryWhenDestory", this.mClearMemoryWhenDestroy);
      paramBundle.putBoolean("showMore", this.mShowMore);
      paramBundle.putString("from", this.mFrom);
      paramBundle.putString("storeStickerBean", this.mStoreItem.jsonString);
    }
  }

  /**
   * The view id set here doubles as the action selector that onClick switches on. With the IAB
   * flag off, the button follows download state. With the flag on, it follows activeType.
   */
  private void updateDownloadButton()
  {
    if ((this.mDownloadBtn != null) && (this.mStoreItem != null))
    {
      // Reset the icon and text color first, because each branch below sets only what it needs and
      // the view keeps earlier styling.
      this.mDownloadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      this.mDownloadText.setTextColor(getResources().getColor(R.color.gray_color));
      if (!AppPreferences.isIabFlagEnabled(CollageMakerApplication.getAppContext(), this.mStoreItem.packageName))
      {
        // null means StoreManager tracks no download for this package. Otherwise the value is a
        // percentage.
        Integer progress = StoreManager.getInstance().getDownloadProgress(this.mStoreItem.packageName);
        if (progress == null)
        {
          this.mProgressBar.setVisibility(View.GONE);
          // An idle item offers "use" if already downloaded and "download" if not. Both paths
          // return here without reaching the shared enable step.
          if (StoreManager.isDownloaded(this.mStoreItem.packageName))
          {
            this.mDownloadText.setText(R.string.use);
            this.mDownloadBtn.setBackgroundResource(R.drawable.btn_black_selector);
            this.mDownloadText.setTextColor(getResources().getColor(R.color.white_color));
            this.mDownloadBtn.setId(R.id.store_id_use);
            this.mDownloadBtn.setOnClickListener(this);
            this.mDownloadBtn.setEnabled(true);
          }
          else
          {
            this.mDownloadText.setText(R.string.download);
            this.mDownloadBtn.setBackgroundResource(R.drawable.btn_blue_selector);
            this.mDownloadBtn.setId(R.id.store_id_download);
            this.mDownloadBtn.setOnClickListener(this);
            this.mDownloadBtn.setEnabled(true);
          }
          this.mProgressBar.setVisibility(View.GONE);
          return;
        }
        // -1 marks a failed download
        if (progress.intValue() != -1)
        {
          // Example: progress 45 fills the bar and shows "45%". The button is disabled with no
          // listener, so repeated taps cannot start a second download.
          this.mProgressBar.setVisibility(View.VISIBLE);
          this.mProgressBar.setProgress(progress.intValue());
          this.mDownloadText.setText(progress + "%");
          this.mDownloadText.setTextColor(getResources().getColor(R.color.white_color));
          this.mDownloadBtn.setBackgroundDrawable(null);
          this.mDownloadBtn.setOnClickListener(null);
          this.mDownloadBtn.setEnabled(false);
          return;
        }
        // Failure keeps the download id, so the shared enable step at the end makes retry run the
        // normal download branch in onClick.
        this.mProgressBar.setVisibility(View.GONE);
        this.mDownloadText.setText(R.string.retry);
        this.mDownloadBtn.setId(R.id.store_id_download);
        this.mDownloadBtn.setBackgroundResource(R.drawable.btn_red_selector);
      }
      else
      {
        // activeType 0 offers download, and 1 offers unlock-for-free with the icon_playad
        // drawable. Any other value becomes a buy button whose tag carries productId for onClick
        // and whose label is StoreManager's price text. With no locale in that last case, the
        // previous id and text stay.
        this.mProgressBar.setVisibility(View.GONE);
        if (this.mStoreItem.activeType == 0)
        {
          this.mDownloadText.setText(R.string.download);
          this.mDownloadBtn.setId(R.id.store_id_download);
          this.mDownloadBtn.setBackgroundResource(R.drawable.btn_blue_selector);
        }
        else if (this.mStoreItem.activeType == 1)
        {
          this.mDownloadText.setText(R.string.unlock_for_free);
          this.mDownloadBtn.setBackgroundResource(R.drawable.btn_blue_selector);
          this.mDownloadBtn.setId(R.id.store_id_unlock);
          this.mDownloadText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_playad, 0, 0, 0);
          this.mDownloadText.setCompoundDrawablePadding(ScreenUtils.dp2px(getContext(), 10.0F));
        }
        else if (this.mLocale != null)
        {
          this.mDownloadBtn.setId(R.id.store_id_buy);
          this.mDownloadBtn.setTag(this.mStoreItem.productId);
          this.mDownloadText.setText(StoreManager.getInstance().getPriceText(this.mStoreItem.productId, this.mLocale.price, true));
        }
      }
      // Reached by the retry path and every flag-enabled path. The idle and in-progress paths
      // return before this.
      this.mDownloadBtn.setOnClickListener(this);
      this.mDownloadBtn.setEnabled(true);
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Stops preference and download callbacks from touching views that no longer exist. A new view
    // registers them again.
    AppPreferences.getIabPreferences(CollageMakerApplication.getAppContext()).unregisterOnSharedPreferenceChangeListener(this);
    StoreManager.getInstance().removeDownloadListener(this);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Only fragments created without setStoreItem clear Glide's memory cache, and only while an
    // activity is still attached.
    if ((this.mClearMemoryWhenDestroy) && (getActivity() != null))
      Glide.get((Context)getActivity()).clearMemory();
  }

  @Override
  public void onClick(View paramView)
  {
    // Bail out when detached, finishing or without an item, because the branches below cast and
    // use the activity and item.
    if ((!isAdded()) || (getActivity() == null) || (getActivity().isFinishing()) || (this.mStoreItem == null))
      return;
    // Analytics source: "List" from the store list, "Edit" from CloudStickerFragment, and "Main"
    // for any other source, including null.
    String str1 = "Main";
    if (this.mFrom != null)
    {
      if (this.mFrom.equals(StoreListFragment.class.getSimpleName()))
        str1 = "List";
      else if (this.mFrom.equals(CloudStickerFragment.class.getSimpleName()))
        str1 = "Edit";
    }
    // Cases key on view ids. The action button's id is reassigned by updateDownloadButton, so one
    // button can mean buy, download, unlock or use.
    switch (paramView.getId())
    {
    // The product id comes from the tag that updateDownloadButton set together with the buy id.
    case R.id.store_id_buy:
      StoreManager.getInstance();
      StoreManager.purchase(getActivity(), (String)paramView.getTag());
      break;
    case R.id.store_id_download:
      AnalyticsTracker.sendFlowEvent(getContext(), "Store", "Download", str1);
      CollageMakerApplication.getAppContext();
      if (0 == 0)
      {
        Toast.makeText(CollageMakerApplication.getAppContext(), R.string.network_error, 1).show();
        break;
      }
      if (PermissionUtils.hasStoragePermission(getActivity()))
      {
        StoreManager.getInstance().download(this.mStoreItem);
        break;
      }
      this.mPendingAction = 1;
      requestStoragePermission();
      break;
    // Unlocking needs storage. Without permission the action is remembered as 2 and replayed after
    // the grant.
    case R.id.store_id_unlock:
      AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "ClickUnlock", str1);
      if (PermissionUtils.hasStoragePermission(getContext()))
      {
        FragmentFactory.showUnLockStickerFragment((AppCompatActivity)getActivity(), this.mStoreItem);
        break;
      }
      this.mPendingAction = 2;
      requestStoragePermission();
      break;
    // Hands package and type to a hosting StoreActivity or MainActivity. Other hosts instead
    // select the panel in any open sticker or tattoo fragment and then close both the detail and
    // list fragments.
    case R.id.store_id_use:
    {
      AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "Use", str1);
      if ((getActivity() instanceof StoreActivity))
      {
        ((StoreActivity)getActivity()).selectStoreSticker(this.mStoreItem.packageName, this.mStoreItem.type);
        break;
      }
      if ((getActivity() instanceof MainActivity))
      {
        ((MainActivity)getActivity()).selectStoreSticker(this.mStoreItem.packageName, this.mStoreItem.type);
        break;
      }
      StickerFragment localStickerFragment = (StickerFragment)FragmentFactory.findFragment((AppCompatActivity)getActivity(), StickerFragment.class);
      if (localStickerFragment != null)
        localStickerFragment.selectPanel(this.mStoreItem.packageName);
      TattooFragment localTattooFragment = (TattooFragment)FragmentFactory.findFragment((AppCompatActivity)getActivity(), TattooFragment.class);
      if (localTattooFragment != null)
        localTattooFragment.selectPanel(this.mStoreItem.packageName);
      FragmentFactory.removeFragment((AppCompatActivity)getActivity(), StoreDetailFragment.class);
      FragmentFactory.removeFragment((AppCompatActivity)getActivity(), StoreListFragment.class);
      break;
    }
    // Adds RemoveAdsFragment on top of the store container with slide animations and a back-stack
    // entry. commitAllowingStateLoss still commits after state is saved, but the change may then
    // be lost on restore.
    case R.id.btn_removeads:
      AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "EntryRemoveAds", "Detail");
      getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).add(R.id.full_screen_fragment_for_store, new RemoveAdsFragment()).addToBackStack(null).commitAllowingStateLoss();
      break;
    case R.id.store_back:
      FragmentFactory.removeFragment((AppCompatActivity)getActivity(), StoreDetailFragment.class);
      break;
    // Closes this page and opens the store list unless one is already tagged in the manager. Under
    // ImageEditActivity, the list's STORE_FROM is StickerFragment for type 1 and TattooFragment
    // for every other type.
    case R.id.store_more:
      AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "More", "");
      FragmentFactory.removeFragment((AppCompatActivity)getActivity(), StoreDetailFragment.class);
      if (getActivity().getSupportFragmentManager().findFragmentByTag(StoreListFragment.class.getName()) == null)
      {
        Fragment localStoreListFragment = new StoreListFragment();
        if ((this.mStoreItem != null) && ((getActivity() instanceof ImageEditActivity)))
        {
          Bundle localBundle = new Bundle();
          localBundle.putString("STORE_FROM", this.mStoreItem.type == 1 ? StickerFragment.class.getSimpleName() : TattooFragment.class.getSimpleName());
          localStoreListFragment.setArguments(localBundle);
        }
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.full_screen_fragment_for_store, localStoreListFragment, StoreListFragment.class.getName()).addToBackStack(null).commitAllowingStateLoss();
      }
      break;
    default:
      break;
    }
  }

  /**
   * After an earlier denial, this shows the in-app storage prompt, whose allow button re-requests
   * permission through DetailRetryPermissionCallback. Otherwise it asks the system directly. The
   * rationale answer is taken first, before any dialog can change it.
   */
  private void requestStoragePermission()
  {
    this.mAccessFragmentShown = false;
    this.mShouldShowRationale = PermissionUtils.shouldShowRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
    if (AppPreferences.isStorageAccessDenied(getActivity()))
    {
      AllowStorageAccessFragment localFragment = showAllowStorageFragment();
      if (localFragment != null)
        localFragment.setCallback(new DetailRetryPermissionCallback(this));
    }
    else
    {
      PermissionUtils.requestStoragePermission(this);
    }
  }

  /**
   * Returns null if a prompt was already shown during this request cycle, so callers must handle
   * null.
   */
  private AllowStorageAccessFragment showAllowStorageFragment()
  {
    AllowStorageAccessFragment localFragment;
    if (this.mAccessFragmentShown)
    {
      localFragment = null;
    }
    else
    {
      this.mAccessFragmentShown = true;
      localFragment = FragmentFactory.showAllowStorageAccessFragment((AppCompatActivity)getActivity());
    }
    return localFragment;
  }

  /**
   * Only request code 2 is handled here. On a grant, StoreManager.init runs before the pending
   * download (1) or unlock (2). mPendingAction is not reset afterwards.
   */
  @Override
  public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
    if (paramInt == 2)
    {
      LogUtils.log("StoreDetailFragment", "Received response for storage permissions request.");
      if (PermissionUtils.verifyPermissions(paramArrayOfInt))
      {
        StoreManager.getInstance().init();
        if (this.mPendingAction == 1)
          StoreManager.getInstance().download(this.mStoreItem);
        else if (this.mPendingAction == 2)
          FragmentFactory.showUnLockStickerFragment((AppCompatActivity)getActivity(), this.mStoreItem);
        AnalyticsTracker.sendFlowEvent(getActivity(), "RequestPermissions", "Storage", "true");
      }
      else
      {
        AnalyticsTracker.sendFlowEvent(getActivity(), "RequestPermissions", "Storage", "false");
        // The extra prompt appears only if access had been denied before and the system reports a
        // rationale both before and after this request.
        if ((AppPreferences.isStorageAccessDenied(getActivity())) && (PermissionUtils.shouldShowRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) && (this.mShouldShowRationale))
        {
          // If a prompt was already shown in this cycle, the call returns null and the dialog
          // fragment is opened directly instead.
          AllowStorageAccessFragment localFragment = showAllowStorageFragment();
          if (localFragment != null)
            localFragment.setCallback(new DetailPermissionDeniedCallback(this));
          else
            FragmentFactory.showDialogFragment((AppCompatActivity)getActivity());
        }
        // The denial is recorded after the check above, so that check sees only earlier denials.
        // The next requestStoragePermission call then goes through the in-app prompt.
        AppPreferences.markStorageAccessDenied(getActivity());
      }
    }
    else
    {
      super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
    }
  }

  /**
   * Any IAB preference change rechecks remove-ads visibility. The button redraws only when the
   * changed key equals this item's package name.
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString)
  {
    LogUtils.info("StoreDetailFragment", "onSharedPreferenceChanged key = " + paramString);
    boolean showRemoveAds = (!AppPreferences.hasRemovedAds(getContext())) && (this.mStoreItem.activeType != 0);
    ViewUtils.setVisible(this.mSpace, showRemoveAds);
    ViewUtils.setVisible(this.mRemoveAdsBtn, showRemoveAds);
    if ((this.mStoreItem != null) && (this.mStoreItem.packageName.equals(paramString)))
      updateDownloadButton();
  }

  /**
   * StoreManager reports every download to every listener, so each of these four callbacks filters
   * by package name and then redraws the button from current state.
   */
  @Override
  public final void onDownloadStarted(String paramString)
  {
    if ((this.mStoreItem != null) && (TextUtils.equals(this.mStoreItem.packageName, paramString)))
      updateDownloadButton();
  }

  @Override
  public final void onDownloadProgress(String paramString, int paramInt)
  {
    if ((this.mStoreItem != null) && (TextUtils.equals(this.mStoreItem.packageName, paramString)))
      updateDownloadButton();
  }

  @Override
  public final void onDownloadFinished(String paramString)
  {
    if ((this.mStoreItem != null) && (TextUtils.equals(this.mStoreItem.packageName, paramString)))
    {
      updateDownloadButton();
      // Closes the page only when mCloseWhenDownloadOK was restored as true.
      if (this.mCloseWhenDownloadOK)
        FragmentFactory.removeFragment((AppCompatActivity)getActivity(), StoreDetailFragment.class);
    }
  }

  @Override
  public final void onDownloadFailed(String paramString)
  {
    if ((this.mStoreItem != null) && (TextUtils.equals(this.mStoreItem.packageName, paramString)))
      updateDownloadButton();
  }

  /**
   * Holds the image view plus its loading and reload views. All three go to one StoreImageTarget
   * for each bind.
   */
  private final class ImageViewHolder extends RecyclerView.ViewHolder
  {
    private final ImageView image;
    private final View loading;
    private final View reload;

    private ImageViewHolder(View paramView)
    {
      super(paramView);
      this.image = ((ImageView)paramView.findViewById(R.id.store_image));
      this.loading = paramView.findViewById(R.id.image_loading);
      this.reload = paramView.findViewById(R.id.image_reload);
    }
  }

  /**
   * Row at position 1 showing the localized title, the description and the item's file size.
   */
  private final class TextViewHolder extends RecyclerView.ViewHolder
  {
    private final TextView desc;
    private final TextView title;
    private final TextView size;

    private TextViewHolder(View paramView)
    {
      super(paramView);
      this.desc = ((TextView)paramView.findViewById(R.id.store_desc));
      this.title = ((TextView)paramView.findViewById(R.id.store_title));
      this.size = ((TextView)paramView.findViewById(R.id.store_size));
    }
  }

  /**
   * Positions: 0 is the cover, 1 is the text row, and 2 onward are previews at index position - 2.
   * With three previews there are five rows, and positions 2, 3 and 4 show previews 0, 1 and 2.
   */
  private final class StoreDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  {
    private StoreItemDetail detail;
    private int screenWidth;
    private int horizontalPadding;

    /**
     * Screen width and the 45dp horizontal padding are read once, when the adapter is created.
     */
    StoreDetailAdapter(StoreItemDetail paramStoreItemDetail)
    {
      this.detail = paramStoreItemDetail;
      this.screenWidth = CollageMakerApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
      this.horizontalPadding = ScreenUtils.dp2px(StoreDetailFragment.this.getContext(), 45.0F);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
      return paramInt == 1
          ? new TextViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_store_desc, paramViewGroup, false))
          : new ImageViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_store_image, paramViewGroup, false));
    }

    // position 1 holds the description, all other positions are images
    @Override
    public final int getItemViewType(int paramInt)
    {
      return paramInt != 1 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
      // The text row is filled only when both item and locale exist. An empty description falls
      // back to the store_no_description string.
      if ((paramViewHolder instanceof TextViewHolder))
      {
        if ((StoreDetailFragment.this.mStoreItem != null) && (StoreDetailFragment.this.mLocale != null))
        {
          TextViewHolder localTextViewHolder = (TextViewHolder)paramViewHolder;
          localTextViewHolder.title.setText(ViewUtils.formatTitle(StoreDetailFragment.this.mLocale.title));
          if (!TextUtils.isEmpty(StoreDetailFragment.this.mLocale.description))
            localTextViewHolder.desc.setText(StoreDetailFragment.this.mLocale.description);
          else
            localTextViewHolder.desc.setText(R.string.store_no_description);
          localTextViewHolder.size.setText(this.detail.fileSize);
        }
      }
      else
      {
        ImageSize localImageSize;
        String str;
        // Position 0 takes the cover URL and size. Other image positions take the preview pair at
        // index position - 2.
        if (paramInt == 0)
        {
          str = this.detail.coverUrl;
          localImageSize = this.detail.coverSize;
        }
        else
        {
          Pair localPair = this.detail.previews.get(paramInt - 2);
          str = (String)localPair.first;
          localImageSize = (ImageSize)localPair.second;
        }
        ImageViewHolder localImageViewHolder = (ImageViewHolder)paramViewHolder;
        // Each image spans the screen minus the padding and keeps its aspect ratio. Example: on a
        // 1080px screen where 45dp is 135px, the width is 945 and each margin is 67 by integer
        // halving. A 600x400 image then gets height round(945 * 400 / 600) = 630.
        int j = this.screenWidth - this.horizontalPadding;
        RecyclerView.LayoutParams localLayoutParams = (RecyclerView.LayoutParams)paramViewHolder.itemView.getLayoutParams();
        localLayoutParams.width = j;
        localLayoutParams.height = Math.round((float)j * localImageSize.getHeight() / localImageSize.getWidth());
        localLayoutParams.leftMargin = (this.horizontalPadding / 2);
        localLayoutParams.rightMargin = (this.horizontalPadding / 2);
        // The stored URL is resolved by StoreManager.getImageUrl, and the resolved value is also
        // passed to the target. SOURCE disk caching keeps the downloaded original, and dontAnimate
        // skips the fade-in.
        String str1 = StoreManager.getImageUrl(str);
        Glide.with(StoreDetailFragment.this).load(str1).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(new StoreImageTarget(localImageViewHolder.image, localImageViewHolder.loading, localImageViewHolder.reload, str1));
      }
    }

    @Override
    public final int getItemCount()
    {
      // Two fixed rows (cover and text) plus one row per preview. When the detail or its previews
      // are null, the count stays at 2.
      return (this.detail != null) && (this.detail.previews != null) ? this.detail.previews.size() + 2 : 2;
    }
  }
}
