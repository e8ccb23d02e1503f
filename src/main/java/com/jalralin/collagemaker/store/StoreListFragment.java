/*
 * Shows the store's sticker and tattoo packs as a scrolling list of banner cards and lets the user
 * buy, download, unlock or use each pack. Items and store data come from the StoreManager
 * singleton. The fragment registers as its data and download listener and refreshes the
 * RecyclerView when data, download progress or the remove-ads preference changes. StoreAdapter can
 * put a remove-ads banner at position 0, which shifts every pack by headerOffset. Button clicks
 * reach onClick through the view id and tag set during binding, and storage-gated actions are
 * parked in pendingAction until the permission result arrives.
 */
package com.jalralin.collagemaker.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalralin.baseutils.data.ImageSize;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.PermissionUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.iab.IabManager;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.adapter.SpacingItemDecoration;
import com.jalralin.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.StickerFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.store.model.StoreData;
import com.jalralin.collagemaker.store.model.StoreItem;
import com.jalralin.collagemaker.store.model.StoreItemLocale;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class StoreListFragment extends Fragment
    implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
    StoreManager.StoreDownloadListener, StoreManager.StoreDataListener {
  /**
   * Set in onViewCreated and nulled in onDestroyView, so refreshAdapter, refreshItemProgress and
   * onStoreDataChanged skip notifying once the view is gone.
   */
  StoreAdapter adapter;
  /**
   * True when the list was opened from MainActivity; it picks the lighter toolbar colours in
   * onViewCreated and the banner placeholder drawable during binding.
   */
  boolean fromMainActivity;
  /**
   * The filtered subset of StoreManager's items that the adapter shows. filterItems clears it
   * before refilling, so it always holds the result of the latest filter only.
   */
  private List<StoreItem> items = new ArrayList<>();
  private StoreData storeData;
  /**
   * Compared case-insensitively with simple class names to choose filtering, styling and the
   * header. It is replaced by the "STORE_FROM" argument when arguments are present.
   */
  private String source = MainActivity.class.getSimpleName();
  /**
   * The row whose download or unlock button was pressed, kept so the action can resume after a
   * storage permission prompt.
   */
  private StoreItem selectedItem;
  /**
   * 1 means resume a download and 2 means open the unlock screen once storage permission is
   * granted.
   */
  private int pendingAction;
  /**
   * Reset on each requestStoragePermission call so getStorageAccessFragment shows the access
   * fragment at most once per request cycle.
   */
  private boolean storageRequested;
  /**
   * The rationale answer captured just before asking for permission. onRequestPermissionsResult
   * requires both it and the post-denial rationale to be true before showing the access screen
   * again.
   */
  private boolean hasWritePermission;

  /**
   * The data listener is set before loadStoreData, so an empty cache is filled later through
   * onStoreDataChanged. A non-empty cache is filtered right away so the first bind already has
   * rows.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      source = bundle.getString("STORE_FROM");
    }
    List<StoreItem> asList = StoreManager.getInstance().getStoreItems();
    storeData = StoreManager.getInstance().getStoreData();
    StoreManager.getInstance().setStoreDataListener(this);
    if (asList.isEmpty()) {
      StoreManager.getInstance().loadStoreData();
    } else {
      filterItems(asList);
    }
  }

  /**
   * When opened from MainActivity, this keeps every item whose buyType is not -1 (0xffffffff as an
   * int). Otherwise the item's type must also match the source: 2 for TattooFragment, 1 for
   * anything else. For example, with source "TattooFragment", an item with type 1 and buyType 0 is
   * skipped.
   */
  private void filterItems(List<StoreItem> list) {
    items.clear();
    if (source.equalsIgnoreCase(MainActivity.class.getSimpleName())) {
      for (StoreItem storeItem : list) {
        if (storeItem.buyType != 0xffffffff) {
          items.add(storeItem);
        }
      }
    } else {
      // tattoo items have type 2, sticker items type 1
      int type =
          source.equalsIgnoreCase(TattooFragment.class.getSimpleName()) ? 2 : 1;
      for (StoreItem storeItem : list) {
        if (storeItem.buyType != 0xffffffff && storeItem.type == type) {
          items.add(storeItem);
        }
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_store_list, container, false);
  }

  /**
   * Styles the toolbar and back button for the calling screen, builds the adapter and registers
   * the preference and download listeners. onDestroyView undoes each of these registrations.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (items != null) {
      fromMainActivity = source.equalsIgnoreCase(MainActivity.class.getSimpleName());
      boolean fromTattoo = source.equalsIgnoreCase(TattooFragment.class.getSimpleName());
      View toolBarLayout = view.findViewById(R.id.toolbar_layout);
      // MainActivity gets a light background with dark text and a black back icon. Other callers
      // get the gray colour resource with white text.
      int color1 =
          fromMainActivity ? Color.parseColor("#F8F8F8") : getResources().getColor(R.color.gray_color);
      view.setBackgroundColor(color1);
      toolBarLayout.setBackgroundColor(color1);

      TextView textView = (TextView) view.findViewById(R.id.btn_text_back);
      int color2 = fromMainActivity ? Color.parseColor("#272727") : Color.WHITE;
      textView.setTextColor(color2);
      int style;
      if (fromMainActivity) {
        style = R.string.store;
      } else {
        if (fromTattoo) {
          style = R.string.tattoo;
        } else {
          style = R.string.sticker;
        }
      }
      textView.setText(style);

      AppCompatImageView btnBack = (AppCompatImageView) view.findViewById(R.id.btn_back);
      int res = fromMainActivity ? R.drawable.icon_back_black : R.drawable.icon_back;
      btnBack.setImageResource(res);
      btnBack.setOnClickListener(this);

      view.findViewById(R.id.btn_restore).setOnClickListener(this);

      View btnToTop = view.findViewById(R.id.btn_to_top);
      RecyclerView recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
      LinearLayoutManager layoutManager = new LinearLayoutManager(recycleView.getContext());
      recycleView.setLayoutManager(layoutManager);
      int toolbarHeight =
          (int) getResources().getDimension(R.dimen.toolbar_height);
      recycleView.addItemDecoration(new SpacingItemDecoration(toolbarHeight, 0));
      // The adapter is created here, after source is known, because its headerOffset initialiser
      // reads source and the current remove-ads state.
      recycleView.setAdapter(adapter = new StoreAdapter());
      // The scroll listener gets the toolbar, the to-top button and the layout manager so it can
      // react to scroll position.
      recycleView.addOnScrollListener(
          new ListScrollListener(this, toolBarLayout, btnToTop, layoutManager));

      btnToTop.setOnClickListener(new ScrollToTopClickListener(this, recycleView));
      AppPreferences.getIabPreferences(CollageMakerApplication.getAppContext())
          .registerOnSharedPreferenceChangeListener(this);
      StoreManager.getInstance().addDownloadListener(this);
    }
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onResume() {
    super.onResume();
    // A null item list removes this fragment with commitAllowingStateLoss, which also works if
    // state has already been saved.
    if (items == null) {
      getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
  }

  /**
   * Clears the IabManager init listener that the restore button may have installed, so a late
   * restore callback doesn't hold this fragment after its view is destroyed.
   */
  @Override public void onDestroyView() {
    adapter = null;
    super.onDestroyView();
    AppPreferences.getIabPreferences(CollageMakerApplication.getAppContext()).unregisterOnSharedPreferenceChangeListener(this);
    StoreManager.getInstance().removeDownloadListener(this);
    IabManager.getInstance(CollageMakerApplication.getAppContext()).setInitListener((IabManager.InitListener) null);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The data listener was set in onCreate, so it is cleared in the matching onDestroy and not in
    // onDestroyView.
    StoreManager.getInstance().setStoreDataListener((StoreManager.StoreDataListener) null);
    if (getActivity() != null) {
      Glide.get((Context) getActivity()).clearMemory();
    }
  }

  /**
   * Dispatches on view id. Buy buttons have their id reassigned during binding (buy, download,
   * use, unlock), so the id reflects the row's current state. The tag carries either a StoreItem
   * or the remove-ads product id string.
   */
  @Override public void onClick(View view) {
    if (!isAdded() || getActivity() == null || getActivity().isFinishing() || items == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.btn_back:
        if (getActivity() instanceof StoreActivity) {
          getActivity().onBackPressed();
        } else {
          FragmentFactory.removeFragment((AppCompatActivity) getActivity(), StoreListFragment.class);
        }
        break;
      case R.id.btn_restore:
        // The cancelable dialog is handed to ListDownloadFinishListener as the IabManager init
        // listener, and restorePurchases is called after that so the listener is in place for its
        // callback.
        ProgressDialog progressDialog = ProgressDialog.show(view.getContext(), null,
            getString(R.string.loading));
        progressDialog.setCancelable(true);
        IabManager.getInstance(CollageMakerApplication.getAppContext()).setInitListener(new ListDownloadFinishListener(this, progressDialog));

        StoreManager.getInstance().restorePurchases();
        break;
      case R.id.store_id_buy:
        StoreManager.getInstance();
        // The tag here is a product id string; the remove-ads header sets it during binding.
        StoreManager.purchase(getActivity(), (String) view.getTag());
        break;
      case R.id.store_id_download:
        AnalyticsTracker.sendFlowEvent(getContext(), "Store", "Download", "List");
        CollageMakerApplication.getAppContext();
        if (0 == 0) {
          Toast.makeText(CollageMakerApplication.getAppContext(),
              R.string.network_error,
              Toast.LENGTH_LONG).show();
          return;
        }
        // With storage permission the download starts at once. Otherwise pendingAction 1 makes
        // onRequestPermissionsResult start it after a grant.
        selectedItem = (StoreItem) view.getTag();
        if (PermissionUtils.hasStoragePermission(getActivity())) {
          StoreManager.getInstance().download(selectedItem);
        } else {
          pendingAction = 1;
          requestStoragePermission();
        }
        break;
      case R.id.store_id_use:
        AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "Use", "List");
        StoreItem storeItem = (StoreItem) view.getTag();
        // The package name and type go to the hosting activity when it is StoreActivity or
        // MainActivity. Otherwise any open sticker or tattoo fragment selects the pack's panel and
        // this list closes itself.
        if (getActivity() instanceof StoreActivity) {
          ((StoreActivity) getActivity()).selectStoreSticker(storeItem.packageName, storeItem.type);
        } else if (getActivity() instanceof MainActivity) {
          ((MainActivity) getActivity()).selectStoreSticker(storeItem.packageName, storeItem.type);
        } else {
          StickerFragment stickerFragment =
              (StickerFragment) FragmentFactory.findFragment((AppCompatActivity) getActivity(), StickerFragment.class);
          if (stickerFragment != null) stickerFragment.selectPanel(storeItem.packageName);
          TattooFragment tattooFragment =
              (TattooFragment) FragmentFactory.findFragment((AppCompatActivity) getActivity(), TattooFragment.class);
          if (tattooFragment != null) tattooFragment.selectPanel(storeItem.packageName);
          FragmentFactory.removeFragment((AppCompatActivity) getActivity(), StoreListFragment.class);
        }
        break;
      case R.id.store_id_unlock:
        // Unlocking also needs storage; without it, pendingAction 2 defers opening the unlock
        // screen until the grant.
        selectedItem = (StoreItem) view.getTag();
        if (!PermissionUtils.hasStoragePermission(getContext())) {
          pendingAction = 2;
          requestStoragePermission();
        } else {
          FragmentFactory.showUnLockStickerFragment((AppCompatActivity) getActivity(), selectedItem);
        }
        break;
      default:
        // A row tagged with a StoreItem opens its detail fragment on the back stack, so back
        // returns to this list. A row tagged with the remove-ads id opens RemoveAdsFragment, which
        // is added without a back-stack entry.
        if (view.getTag() instanceof StoreItem) {
          AnalyticsTracker.sendFlowEvent(getContext(), "Store", "Banner", ((StoreItem) view.getTag()).packageName);
          StoreDetailFragment storeDetailFragment = new StoreDetailFragment().setStoreItem(
              (StoreItem) view.getTag(), StoreListFragment.class.getSimpleName());

          getActivity().getSupportFragmentManager().beginTransaction()
              .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out, R.anim.bottom_in,
                  R.anim.bottom_out)
              .add(R.id.full_screen_fragment_for_store, storeDetailFragment,
                  StoreDetailFragment.class.getName())
              .addToBackStack(null)
              .commitAllowingStateLoss();
        } else if (view.getTag() instanceof String
            && "com.photocollage.collagemaker.photoeditor.removeads".equals(view.getTag())) {
          AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "EntryRemoveAds", "List");
          getActivity().getSupportFragmentManager()
              .beginTransaction()
              .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out)
              .add(R.id.full_screen_fragment_for_store, new RemoveAdsFragment())
              .commitAllowingStateLoss();
        }
        break;
    }
  }

  /**
   * If storage access was denied before, the in-app access fragment is shown with a retry callback
   * instead of the system prompt. The rationale is recorded first so the result handler can
   * compare it with the answer after denial.
   */
  private void requestStoragePermission() {
    storageRequested = false;
    hasWritePermission = PermissionUtils.shouldShowRationale(getActivity(),
        "android.permission.WRITE_EXTERNAL_STORAGE");
    if (AppPreferences.isStorageAccessDenied(getActivity())) {
      AllowStorageAccessFragment storageAccessFragment = this.getStorageAccessFragment();
      if (storageAccessFragment != null) {
        storageAccessFragment.setCallback(new ListRetryPermissionCallback(this));
      }
    } else {
      PermissionUtils.requestStoragePermission(this);
    }
  }

  /**
   * Returns null when the access fragment was already shown in this request cycle, so callers must
   * handle null.
   */
  private AllowStorageAccessFragment getStorageAccessFragment() {
    AllowStorageAccessFragment allowStorageAccessFragment = null;
    if (!storageRequested) {
      storageRequested = true;
      allowStorageAccessFragment =
          FragmentFactory.showAllowStorageAccessFragment((AppCompatActivity) getActivity());
    }
    return allowStorageAccessFragment;
  }

  /**
   * Only request code 2 is handled here. On a grant it reloads store data and resumes the pending
   * download or unlock. On a denial it may show the access fragment, falling back to a dialog when
   * that fragment returns null, and then always marks storage as denied.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 2) {
      LogUtils.log("StoreListFragment", "Received response for storage permissions request.");
      if (PermissionUtils.verifyPermissions(grantResults)) {
        StoreManager.getInstance().loadStoreData();
        if (pendingAction == 1) {
          StoreManager.getInstance().download(selectedItem);
        } else if (pendingAction == 2) {
          FragmentFactory.showUnLockStickerFragment((AppCompatActivity) getActivity(), selectedItem);
        }
        AnalyticsTracker.sendFlowEvent(getActivity(), "RequestPermissions", "Storage", "true");
      } else {
        AnalyticsTracker.sendFlowEvent(getActivity(), "RequestPermissions", "Storage", "false");
        if (AppPreferences.isStorageAccessDenied(getActivity())) {
          // The access screen appears again only if access was denied earlier and the rationale is
          // true both now and before the request.
          if (PermissionUtils.shouldShowRationale(getActivity(),
              "android.permission.WRITE_EXTERNAL_STORAGE")
              && hasWritePermission) {
            AllowStorageAccessFragment storageAccessFragment = this.getStorageAccessFragment();
            if (storageAccessFragment != null) {
              storageAccessFragment.setCallback(new DetailPermissionDeniedCallback(this));
            } else {
              FragmentFactory.showDialogFragment((AppCompatActivity) this.getActivity());
            }
          }
        }
        AppPreferences.markStorageAccessDenied(getActivity());
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Safe to call after the view is gone, because the adapter is null then.
   */
  public final void refreshAdapter() {
    if (adapter != null) {
      adapter.refreshHeader();
    }
  }

  @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    LogUtils.info("StoreListFragment", "onSharedPreferenceChanged key = " + key);
    if (items != null && adapter != null && key != null) {
      // Only the remove-ads key matters, since it decides whether the header row is shown.
      if (key.equals("com.photocollage.collagemaker.photoeditor.removeads")) {
        refreshAdapter();
      }
    }
  }

  /**
   * Every download callback just rebinds the matching row; the row's state is read back from
   * StoreManager during binding.
   */
  @Override public final void onDownloadStarted(String packageName) {
    refreshItemProgress(packageName);
  }

  @Override public final void onDownloadProgress(String packageName, int progress) {
    refreshItemProgress(packageName);
  }

  @Override public final void onDownloadFinished(String packageName) {
    refreshItemProgress(packageName);
  }

  @Override public final void onDownloadFailed(String packageName) {
    refreshItemProgress(packageName);
  }

  /**
   * Notifies each matching row at headerOffset + i with the "progress" payload, so the partial
   * bind rewrites only the buy button. For example, with the header shown, items index 3 maps to
   * adapter position 4.
   */
  private void refreshItemProgress(String packageName) {
    if (adapter != null && items != null) {
      int count = items.size();
      for (int i = 0; i < count; i++) {
        if (TextUtils.equals(packageName, items.get(i).packageName)) {
          adapter.notifyItemChanged(adapter.headerOffset + i, "progress");
        }
      }
    }
  }

  @Override public final void onStoreDataChanged() {
    List<StoreItem> asList = StoreManager.getInstance().getStoreItems();
    // Saves items.size() under "iabItemSizeSeen" before refiltering, so the stored value is the
    // previous filtered count.
    AppPreferences.getIabPreferences(CollageMakerApplication.getAppContext())
        .edit()
        .putInt("iabItemSizeSeen", items.size())
        .apply();
    // Refilters, replaces storeData and then does a full refresh, because both the item list and
    // the header data may have changed.
    filterItems(asList);
    storeData = StoreManager.getInstance().getStoreData();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Uses a single view holder type for both the remove-ads header and the pack banners. Adapter
   * position p maps to items index p - headerOffset.
   */
  final class StoreAdapter extends RecyclerView.Adapter {

    private int verticalSpacing;
    private int horizontalMargin;
    /**
     * 1 only when opened from MainActivity and ads have not been removed; otherwise 0.
     */
    private int headerOffset = source.equalsIgnoreCase(MainActivity.class.getSimpleName()) ? (
        AppPreferences.hasRemovedAds(CollageMakerApplication.getAppContext()) ? 0 : 1) : 0;
    private String languageCode;
    private int itemWidth;
    private int drawablePadding;

    StoreAdapter() {
      int width = CollageMakerApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
      horizontalMargin =
          CollageMakerApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.store_item_margin);
      verticalSpacing = ScreenUtils.dp2px(getContext(), 15.0f);
      // Banner width is the screen width minus both side margins; for example, 1080 px with a 24
      // px margin gives 1032.
      itemWidth = width - (horizontalMargin << 1);
      drawablePadding = 0;
      languageCode = ScreenUtils.getLanguage(StoreListFragment.this.getActivity());
    }

    /**
     * Recomputes the offset from the remove-ads flag and does a full refresh only when it changes,
     * because every pack row shifts by one position.
     */
    public final void refreshHeader() {
      LogUtils.info("StoreListFragment", "refresh");
      int i = AppPreferences.hasRemovedAds(CollageMakerApplication.getAppContext()) ? 0 : 1;
      if (headerOffset != i) {
        headerOffset = i;
        notifyDataSetChanged();
      }
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
      // Nothing is bound while the activity is gone or the list is still empty, for example before
      // the first store load finishes.
      if (getActivity() == null || getActivity().isFinishing() || items.isEmpty()) {
        return;
      }

      ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bannerViewHolder.itemView.getLayoutParams();
      marginLayoutParams.leftMargin = horizontalMargin;
      marginLayoutParams.rightMargin = horizontalMargin;
      // The first row gets a third of the vertical spacing as its top margin; for example, 45 px
      // of spacing gives 15 px.
      marginLayoutParams.topMargin = position == 0 ? verticalSpacing / 3 : verticalSpacing;
      bannerViewHolder.buyButton.setCompoundDrawablePadding(0);
      // Header row: title and price come from the device-language locale, fall back field by field
      // to "en", and then to the remove_ads string and "$2.99".
      if (headerOffset == 1 && position == 0) {
        String title;
        String price;
        String banner;
        // The default aspect ratio is used when the store data gives no banner image or size.
        ImageSize size = new ImageSize(483, 221);

        if (storeData != null && storeData.removeAdsBanner != null) {
          if (!TextUtils.isEmpty(storeData.removeAdsBanner.imageUrl) && storeData.removeAdsBanner.imageSize != null) {
            banner = StoreManager.getImageUrl(storeData.removeAdsBanner.imageUrl);
            size = storeData.removeAdsBanner.imageSize;
          } else {
            banner = null;
          }

          StoreItemLocale itemLocale = storeData.removeAdsBanner.localeMap.get(languageCode);
          StoreItemLocale defaultLocale = storeData.removeAdsBanner.localeMap.get("en");
          if (null != itemLocale) {
            title = itemLocale.title;
            price = itemLocale.price;
          } else {
            title = price = null;
          }
          if (TextUtils.isEmpty(title) && null != defaultLocale) {
            title = defaultLocale.title;
          }
          if (TextUtils.isEmpty(price) && null != defaultLocale) {
            price = defaultLocale.price;
          }
        } else {
          title = price = banner = null;
        }

        if (TextUtils.isEmpty(title)) {
          title = getString(R.string.remove_ads);
        }
        if (TextUtils.isEmpty(price)) {
          price = "$2.99";
        }
        bannerViewHolder.titleView.setText(title);
        bannerViewHolder.titleView.setTextColor(getResources().getColor(R.color.white_color));
        int itemWidth = this.itemWidth;
        // Height keeps the image's aspect ratio; for example, 1032 * 221 / 483 = 472.2, which
        // rounds to 472.
        int itemHeight = Math.round((float) this.itemWidth * size.getHeight() / size.getWidth());
        bannerViewHolder.bannerView.getLayoutParams().width = itemWidth;
        bannerViewHolder.bannerView.getLayoutParams().height = itemHeight;
        bannerViewHolder.itemView.setOnClickListener(null);
        // Before ads are removed, the button carries the remove-ads product id so onClick's buy
        // case starts the purchase. Afterwards it shows the installed icon and takes no clicks.
        if (!AppPreferences.hasRemovedAds(CollageMakerApplication.getAppContext())) {
          bannerViewHolder.buyButton.setText(StoreManager.getInstance()
              .getPriceText("com.photocollage.collagemaker.photoeditor.removeads", price, false));

          bannerViewHolder.buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          bannerViewHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
          bannerViewHolder.buyButton.setId(R.id.store_id_buy);
          bannerViewHolder.buyButton.setTag("com.photocollage.collagemaker.photoeditor.removeads");
          bannerViewHolder.buyButton.setOnClickListener(StoreListFragment.this);
        } else {
          bannerViewHolder.buyButton.setText(null);
          bannerViewHolder.buyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_installed,
              0, 0, 0);
          bannerViewHolder.buyButton.setTag(R.id.tag_download_flag, Boolean.FALSE);
          bannerViewHolder.buyButton.setTag(null);
          bannerViewHolder.buyButton.setOnClickListener(null);
        }
        // Tagging the whole row with the product id sends row clicks to onClick's default case,
        // which opens RemoveAdsFragment.
        bannerViewHolder.itemView.setTag("com.photocollage.collagemaker.photoeditor.removeads");
        bannerViewHolder.itemView.setOnClickListener(StoreListFragment.this);
        // Without a banner URL, the bundled remove-ads drawable is loaded at the computed size.
        if (TextUtils.isEmpty(banner)) {
          Glide.with(StoreListFragment.this)
              .load(Integer.valueOf(R.drawable.material_banner_remove_ads))
              .dontAnimate()
              .override(itemWidth, itemHeight)
              .into(bannerViewHolder.bannerView);
        } else {
          banner = StoreManager.getImageUrl(banner);
          Glide.with(StoreListFragment.this)
              .load(banner)
              .diskCacheStrategy(DiskCacheStrategy.SOURCE)
              .placeholder(new ColorDrawable(0xFF05BAFF))
              .dontAnimate()
              .override(itemWidth, itemHeight)
              .into(new StoreImageTarget(bannerViewHolder.bannerView, bannerViewHolder.loadingView, bannerViewHolder.reloadView, banner));
        }
        // The loading and reload overlays are hidden here; StoreImageTarget receives them for the
        // remote image.
        bannerViewHolder.loadingView.setVisibility(View.GONE);
        bannerViewHolder.reloadView.setVisibility(View.GONE);
      } else {
        if (headerOffset == 1) {
          // Skips over the header; for example, adapter position 3 with the header shown reads
          // items index 2.
          position--;
        }
        StoreItem storeItem = items.get(position);
        String titleColor = storeItem.banner.titleColor;
        bannerViewHolder.titleView.setTextColor(
            TextUtils.isEmpty(titleColor) ? -1 : Color.parseColor(titleColor));
        // Locale fallback order: the device language if it has a non-empty title, then "en", then
        // the map's first entry. itemLocale stays null only when the map is empty.
        StoreItemLocale itemLocale = storeItem.banner.localeMap.get(languageCode);
        if (itemLocale == null || TextUtils.isEmpty(itemLocale.title)) {
          itemLocale = storeItem.banner.localeMap.get("en");
          if (itemLocale == null && storeItem.banner.localeMap.size() > 0) {
            itemLocale = storeItem.banner.localeMap.entrySet().iterator().next().getValue();
          }
        }
        bannerViewHolder.buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // When the IAB flag is set for the package, the button reflects buyType: 0 is a free
        // download, 1 is a free unlock with the play-ad icon, and any other value shows the
        // product's price text.
        if (AppPreferences.isIabFlagEnabled(CollageMakerApplication.getAppContext(), storeItem.packageName)) {
          if (itemLocale != null) {
            if (storeItem.buyType == 0) {
              bannerViewHolder.buyButton.setText(R.string.free);
              bannerViewHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
              bannerViewHolder.buyButton.setId(R.id.store_id_download);
            } else if (storeItem.buyType == 1) {
              bannerViewHolder.buyButton.setText(R.string.free);
              bannerViewHolder.buyButton.setId(R.id.store_id_unlock);
              bannerViewHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
              bannerViewHolder.buyButton.setCompoundDrawablesWithIntrinsicBounds(
                  R.drawable.icon_playad1, 0, 0, 0);
              bannerViewHolder.buyButton.setCompoundDrawablePadding(drawablePadding);
            } else {
              bannerViewHolder.buyButton.setText(
                  StoreManager.getInstance().getPriceText(storeItem.productId, itemLocale.price, false));
            }
            // titleColor is reused to hold the title text; the colour was already applied above.
            titleColor = itemLocale.title;
            bannerViewHolder.titleView.setText(
                ViewUtils.formatTitle(titleColor));
          }
          bannerViewHolder.buyButton.setOnClickListener(StoreListFragment.this);
        } else {
          if (itemLocale != null) {
            bannerViewHolder.titleView.setText(ViewUtils.formatTitle(itemLocale.title));
          }
          Integer progress = StoreManager.getInstance().getDownloadProgress(storeItem.packageName);
          if (progress != null) {
            if (progress.intValue() != -1) {
              bannerViewHolder.buyButton.setText(progress + "%");
              bannerViewHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
              bannerViewHolder.buyButton.setOnClickListener(null);
            } else {
              bannerViewHolder.buyButton.setText(R.string.retry);
              bannerViewHolder.buyButton.setBackgroundResource(R.drawable.btn_red_selector);
              bannerViewHolder.buyButton.setId(R.id.store_id_download);
              bannerViewHolder.buyButton.setOnClickListener(StoreListFragment.this);
            }
          } else {
            if (StoreManager.isDownloaded(storeItem.packageName)) {
              bannerViewHolder.buyButton.setText(R.string.use);
              bannerViewHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
              bannerViewHolder.buyButton.setId(R.id.store_id_use);
            } else {
              bannerViewHolder.buyButton.setText(R.string.free);
              bannerViewHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
              bannerViewHolder.buyButton.setId(R.id.store_id_download);
            }
            bannerViewHolder.buyButton.setOnClickListener(StoreListFragment.this);
          }
        }

        // The tag is set after all branches, so every click case in onClick can read the StoreItem
        // from the button.
        bannerViewHolder.buyButton.setTag(storeItem);
        String storeBanner = storeItem.banner.imageUrl;
        ImageSize size = storeItem.banner.imageSize;
        int itemWidth = this.itemWidth;
        int itemHeight = Math.round((float) this.itemWidth * size.getHeight() / size.getWidth());
        bannerViewHolder.bannerView.getLayoutParams().width = itemWidth;
        bannerViewHolder.bannerView.getLayoutParams().height = itemHeight;
        bannerViewHolder.itemView.setTag(storeItem);
        bannerViewHolder.itemView.setOnClickListener(StoreListFragment.this);
        // position is already an items index here, so only the last pack gets a bottom margin
        // equal to its top margin.
        if (position == items.size() - 1) {
          marginLayoutParams.bottomMargin = marginLayoutParams.topMargin;
        } else {
          marginLayoutParams.bottomMargin = 0;
        }
        storeBanner = StoreManager.getImageUrl(storeBanner);
        Glide.with(StoreListFragment.this)
            .load(storeBanner)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .placeholder(fromMainActivity ? R.drawable.bg_banner_loading :
                    R.drawable.bg_banner_edit_loading)
            .dontAnimate()
            .override(itemWidth, itemHeight)
            .into(new StoreImageTarget(bannerViewHolder.bannerView, bannerViewHolder.loadingView,
                bannerViewHolder.reloadView, storeBanner));
      }
    }

    /**
     * Partial bind for the "progress" payload sent by refreshItemProgress. It applies only to pack
     * rows (position >= headerOffset) whose IAB flag is off, and rewrites just the buy button
     * using the same progress rules as the full bind. Any other case goes to super, which falls
     * back to the full bind.
     */
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
      // position > headerOffset - 1 excludes the header row when headerOffset is 1 and admits
      // every row when it is 0.
      if (position > headerOffset - 1 && list != null && !items.isEmpty()) {
        StoreItem storeItem = items.get(position - headerOffset);
        if (list.indexOf("progress") >= 0
            && !AppPreferences.isIabFlagEnabled(CollageMakerApplication.getAppContext(), storeItem.packageName)) {
          BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
          bannerViewHolder.buyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          Integer progress = StoreManager.getInstance().getDownloadProgress(storeItem.packageName);
          if (progress != null) {
            if (progress.intValue() == -1) {
              bannerViewHolder.buyButton.setText(R.string.retry);
              bannerViewHolder.buyButton.setBackgroundResource(R.drawable.btn_red_selector);
              bannerViewHolder.buyButton.setId(R.id.store_id_download);
              bannerViewHolder.buyButton.setTag(storeItem);
              bannerViewHolder.buyButton.setOnClickListener(StoreListFragment.this);
            } else {
              bannerViewHolder.buyButton.setText(progress + "%");
              bannerViewHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
              bannerViewHolder.buyButton.setTag(storeItem);
              bannerViewHolder.buyButton.setOnClickListener(null);
            }
          } else {
            if (StoreManager.isDownloaded(storeItem.packageName)) {
              bannerViewHolder.buyButton.setText(R.string.use);
              bannerViewHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
              bannerViewHolder.buyButton.setTag(storeItem);
              bannerViewHolder.buyButton.setId(R.id.store_id_use);
              bannerViewHolder.buyButton.setOnClickListener(StoreListFragment.this);
            } else {
              bannerViewHolder.buyButton.setText(R.string.free);
              bannerViewHolder.buyButton.setBackgroundResource(R.drawable.btn_white_selector2);
              bannerViewHolder.buyButton.setTag(storeItem);
              bannerViewHolder.buyButton.setId(R.id.store_id_download);
              bannerViewHolder.buyButton.setOnClickListener(StoreListFragment.this);
            }
          }
        } else {
          super.onBindViewHolder(holder, position, list);
        }
      } else {
        super.onBindViewHolder(holder, position, list);
      }
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
      // Header and pack rows share one layout; the header branch of onBindViewHolder restyles it.
      return new BannerViewHolder(
              LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_store_banner, viewGroup, false), (byte) 0);
    }

    @Override public final int getItemCount() {
      // With no items, only the header row (if any) is counted.
      return items == null ? headerOffset : headerOffset + items.size();
    }
  }

  /**
   * Holds the banner card's views, looked up once per inflated row so binding doesn't repeat
   * findViewById.
   */
  private final class BannerViewHolder extends RecyclerView.ViewHolder {
    private final ImageView bannerView;
    private final View loadingView;
    private final View reloadView;
    private final TextView titleView;
    private final TextView buyButton;

    private BannerViewHolder(View view) {
      super(view);
      titleView = (TextView) view.findViewById(R.id.store_title);
      buyButton = (TextView) view.findViewById(R.id.btn_buy);
      bannerView = (ImageView) view.findViewById(R.id.store_banner);
      loadingView = view.findViewById(R.id.image_loading);
      reloadView = view.findViewById(R.id.image_reload);
    }

    BannerViewHolder(View view, byte handler) {
      this(view);
    }
  }
}
