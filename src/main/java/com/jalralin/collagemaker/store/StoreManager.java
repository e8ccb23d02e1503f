package com.jalralin.collagemaker.store;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.FileNameHelper;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.download.FileDownloader;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.BaseStickerPanel;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.iab.IabManager;
import com.jalralin.collagemaker.store.model.StoreData;
import com.jalralin.collagemaker.store.model.StoreItem;
import com.jalralin.collagemaker.udpate.StickerPathUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The sticker store. The catalogue (StoreData JSON) is downloaded from the store server to
 * getStoreFile(); its items are the store packs, and the "local" ones (editor packs with a
 * localOrder, and packs the user may use) are the editor's panels. Packs are downloaded and
 * unzipped into StickerPathUtils.getUnzipPath. Listeners are called on the main thread.
 */
public final class StoreManager {
    private static final long UNLOCK_TIME = 24 * 60 * 60 * 1000L;
    private static final long UPDATE_INTERVAL = 60 * 60 * 1000L;
    private static StoreManager instance;

    final List<StoreItem> storeItems = new ArrayList<>();
    final List<StoreItem> localItems = new ArrayList<>();
    final StoreMessageHandler handler = new StoreMessageHandler(this, Looper.getMainLooper());
    final StoreStateNotifier downloadNotifier = new StoreStateNotifier(this);
    final List<StoreDownloadListener> downloadListeners = new ArrayList<>();
    final Map<String, Integer> downloadProgress = new HashMap<>();
    final Map<String, String> skuPrices = new HashMap<>();
    final AtomicBoolean updating = new AtomicBoolean();
    StoreDataListener storeLoadListener;
    StoreLoadListener storeUpdateListener;
    Object linkListener;
    String headerInfo;
    String extraInfo;
    private volatile StoreData storeData;
    private final Map<String, Integer> panelIndexes = new HashMap<>();
    private final Map<Integer, StoreItem> panelItems = new HashMap<>();

    private StoreManager() {
        IabManager.getInstance(context()).addListener(new StoreRefreshListener(this));
        new Timer(true).schedule(new StoreExpiryTimerTask(this), 60 * 1000L, 60 * 1000L);
    }

    public static synchronized StoreManager getInstance() {
        if (instance == null) {
            instance = new StoreManager();
        }
        return instance;
    }

    private static Context context() {
        return CollageMakerApplication.getAppContext();
    }

    /**
     * The store server: the app preference "storeBaseUrl", else the system property
     * "collagemaker.store.url", else the maker's CDN. Ends with '/'.
     */
    static String getBaseUrl() {
        return AppPreferences.getPreferences(context()).getString("storeBaseUrl",
                System.getProperty("collagemaker.store.url", "http://cdn.example/collagemaker/"));
    }

    /** Catalogue URLs are relative to the store server; absolute ones are kept. */
    public static String getImageUrl(String url) {
        return url == null || url.contains("://") ? url : getBaseUrl() + url;
    }

    public static File getStoreFile() {
        return new File(context().getFilesDir(), "store/store.json");
    }

    public static boolean isDownloaded(String packageName) {
        return new File(StickerPathUtils.getUnzipPath(context(), packageName), "info.json").exists();
    }

    /** False once a pack unlocked by an ad is past its 24 h, unless ads are removed. */
    public static boolean isUnlocked(String packageName) {
        Context context = context();
        long time = AppPreferences.getIabPreferences(context).getLong(packageName + "Time", 0);
        return time == 0 || AppPreferences.hasRemovedAds(context)
                || System.currentTimeMillis() - time <= UNLOCK_TIME;
    }

    public static void purchase(Activity activity, String productId) {
        IabManager.getInstance(activity).purchaseItem(activity, productId, 10001);
    }

    /** Reloads when a list is empty and re-locks expired unlocks, off the caller's thread. */
    public void init() {
        new Thread(new StoreCheckRunnable(this)).start();
    }

    public void load() {
        new StoreLoadThread(this).start();
    }

    /** Applies the stored catalogue, and fetches a new one when it is missing or an hour old. */
    public void loadStoreData() {
        File file = getStoreFile();
        if (file.exists()) {
            applyStoreUpdate();
        }
        long last = AppPreferences.getPreferences(context()).getLong("lastUpdateStoreTime", 0);
        if ((!file.exists() || System.currentTimeMillis() - last > UPDATE_INTERVAL)
                && updating.compareAndSet(false, true)) {
            file.getParentFile().mkdirs();
            FileDownloader downloader = new FileDownloader(getImageUrl("store.json"),
                    file.getPath() + ".tmp", new DownloadCompleteCallback(this));
            new Thread(downloader).start();
        }
    }

    public boolean isLoadingData() {
        return updating.get() || storeItems.isEmpty();
    }

    public List<StoreItem> getStoreItems() {
        return storeItems;
    }

    /** The editor's packs, by localOrder. */
    public List<StoreItem> getStickerItems() {
        return localItems;
    }

    public StoreData getStoreData() {
        return storeData;
    }

    /** The pack last given this panel index by setPanelIndex. */
    public StoreItem getStickerBean(int panelIndex, int height) {
        return panelItems.get(panelIndex);
    }

    /** Null when not downloading, -1 after a failure, else the percentage. */
    public Integer getDownloadProgress(String packageName) {
        return downloadProgress.get(packageName);
    }

    /** A pack's tab as setPanelIndex gave it, else the tab of the panel path (EMOJI, Hot), else 0. */
    public int getPanelIndex(String name) {
        Integer index = panelIndexes.get(name);
        String path;
        for (int i = 0; index == null && (path = BaseStickerPanel.findPath(i)) != null; i++) {
            if (path.equals(name)) {
                index = i;
            }
        }
        return index != null ? index : 0;
    }

    public void setPanelIndex(StoreItem item, int index) {
        panelIndexes.put(item.name, index);
        panelIndexes.put(item.packageName, index);
        panelItems.put(index, item);
    }

    /** The billing price of productId when known, else the catalogue's price. */
    public String getPriceText(String productId, String defaultPrice, boolean detailPage) {
        String price = skuPrices.get(productId);
        return TextUtils.isEmpty(price) ? defaultPrice : price;
    }

    /** Downloads a pack the user may use; a free pack becomes usable by this. */
    public void download(StoreItem item) {
        if (item.buyType == 0) {
            AppPreferences.setIabFlag(context(), item.packageName, false);
        }
        if (!AppPreferences.isIabFlagEnabled(context(), item.packageName)) {
            startDownload(item, false);
        }
    }

    /** Unlocks a pack for 24 h (StoreExpiryTimerTask locks it again unless ads are removed). */
    public void unlock(StoreItem item) {
        String key = TextUtils.isEmpty(item.packageName) ? item.name : item.packageName;
        AppPreferences.setIabFlag(context(), key, false);
        AppPreferences.setIabTime(context(), key, System.currentTimeMillis());
        for (StoreItem storeItem : storeItems) {
            if (TextUtils.equals(key, storeItem.packageName) && !localItems.contains(storeItem)) {
                localItems.add(0, storeItem);
            }
        }
    }

    /** Queries billing again for the owned paid packs and remove-ads. */
    public void restorePurchases() {
        List<String> skus = new ArrayList<>();
        for (StoreItem item : storeItems) {
            if (item.buyType == 2 && item.productId != null) {
                skus.add(item.productId);
            }
        }
        skus.add("com.photocollage.collagemaker.photoeditor.removeads");
        IabManager.getInstance(context()).setup(skus);
    }

    public void addDownloadListener(StoreDownloadListener listener) {
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    public void removeDownloadListener(StoreDownloadListener listener) {
        downloadListeners.remove(listener);
    }

    public void setLoadListener(StoreLoadListener listener) {
        storeUpdateListener = listener;
    }

    public void setStoreDataListener(StoreDataListener listener) {
        storeLoadListener = listener;
    }

    void removeExpireItem() {
        new StoreExpiryTimerTask(this).run();
    }

    void refreshLocalItems() {
        SharedPreferences prefs = AppPreferences.getPreferences(context());
        for (StoreItem item : localItems) {
            item.downloadTime = prefs.getLong("dTime_" + item.packageName, 0);
        }
        Collections.sort(localItems, new ItemTimeComparator(downloadNotifier));
    }

    /** Fetches a usable local pack that is not on the device yet. */
    void autoDownloadItem(StoreItem item) {
        if (!AppPreferences.isIabFlagEnabled(context(), item.packageName) && !isDownloaded(item.packageName)) {
            startDownload(item, true);
        }
    }

    /**
     * Parses the stored catalogue, keeps its seasonal sticker config value, and posts the local
     * packs (message 2) and the data (1).
     */
    void applyStoreUpdate() {
        try {
            StoreData data = StoreData.fromJson(new JSONObject(FileNameHelper.readString(getStoreFile(), "utf-8")));
            List<StoreItem> local = new ArrayList<>();
            for (StoreItem item : data.items) {
                if (item.localOrder > 0 || !AppPreferences.isIabFlagEnabled(context(), item.packageName)) {
                    local.add(item);
                }
            }
            storeData = data;
            AppPreferences.setPreferenceString(context(), "seasonal", data.seasonal);
            handler.obtainMessage(2, local).sendToTarget();
            handler.obtainMessage(1, data).sendToTarget();
        } catch (Exception e) {
            LogUtils.logError("StoreManager", "applyStoreUpdate", e);
        }
    }

    /**
     * Downloads the pack zip and unzips it; a manual download first fetches the pack's icon
     * (0–20 %) into the store folder.
     */
    private void startDownload(StoreItem item, boolean auto) {
        Integer progress = downloadProgress.get(item.packageName);
        if (TextUtils.isEmpty(item.packageUrl) || progress != null && progress != -1) {
            return;
        }
        File dir = getStoreFile().getParentFile();
        dir.mkdirs();
        File zip = new File(dir, item.packageName + ".zip");
        String url = getImageUrl(item.packageUrl);
        boolean oneStage = auto || TextUtils.isEmpty(item.iconUrl);
        FileDownloader downloader = new FileDownloader(oneStage ? url : getImageUrl(item.iconUrl),
                oneStage ? zip.getPath() : new File(dir, item.packageName + ".png").getPath(),
                new DownloadTaskCallback(this, oneStage, item.packageName, zip,
                        new File(StickerPathUtils.getUnzipPath(context(), item.packageName)), url));
        downloadNotifier.onDownloadStarted(item.packageName);
        new Thread(downloader).start();
    }

    public interface StoreDownloadListener {
        void onDownloadStarted(String packageName);

        void onDownloadProgress(String packageName, int progress);

        void onDownloadFinished(String packageName);

        void onDownloadFailed(String packageName);
    }

    /** Told when the store data has been (re)loaded. */
    public interface StoreDataListener {
        void onStoreDataChanged();
    }

    /** Told when the catalogue arrives or its update fails. */
    public interface StoreLoadListener {
        void onStickersLoaded(List<StoreItem> items);

        void onLoadFailed();
    }
}
