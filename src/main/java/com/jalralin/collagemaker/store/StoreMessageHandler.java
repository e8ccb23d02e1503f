/*
 * Applies store results on the looper it is built with. Message 1 carries StoreData that replaces
 * the store list, sorts it by order and starts a billing price query for paid items. Message 2
 * carries the local item list and may start automatic downloads. Codes 17–20 are download events
 * that StoreStateNotifier posts when called off this looper, and they are passed to
 * manager.downloadNotifier here. Code 32 reports a failed update.
 */
package com.jalralin.collagemaker.store;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalralin.baseutils.utils.PermissionUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.iab.IabManager;
import com.jalralin.collagemaker.iab.Inventory;
import com.jalralin.collagemaker.iab.SkuDetails;
import com.jalralin.collagemaker.store.model.LinkResult;
import com.jalralin.collagemaker.store.model.StoreData;
import com.jalralin.collagemaker.store.model.StoreItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class StoreMessageHandler extends Handler {

    final StoreManager manager;

    StoreMessageHandler(StoreManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 32 is sent by DownloadCompleteCallback when the update fails.
            case 32:
                // store update failed
                if (manager.storeUpdateListener != null) {
                    manager.storeUpdateListener.onLoadFailed();
                }
                break;
            case 1:
                // store data loaded
                if (msg.obj != null) {
                    StoreData data = (StoreData) msg.obj;
                    // Header and extra info are taken even when the item list turns out to be
                    // empty.
                    manager.headerInfo = data.headerInfo;
                    manager.extraInfo = data.extraInfo;
                    Collection<StoreItem> storeItems = data.items;
                    // An empty item list leaves the current store list and listeners untouched, so
                    // a load with no items does not wipe the items already held.
                    if (!storeItems.isEmpty()) {
                        manager.storeItems.clear();
                        manager.storeItems.addAll(storeItems);
                        if (!manager.storeItems.isEmpty()) {
                            Collections.sort(manager.storeItems,
                                    new ItemOrderComparator(this));
                            Inventory inventory = IabManager.getInstance(CollageMakerApplication.getAppContext()).getInventory();
                            List<String> productIdes = new ArrayList<>(manager.storeItems.size());
                            // Only items with buyType 2 and a product id are priced. Cached SKU
                            // details fill skuPrices at once, and ids without details are
                            // collected for the billing setup below.
                            for (StoreItem item : manager.storeItems) {
                                if (item.productId != null
                                        && item.buyType == 2) {
                                    SkuDetails sku = inventory.getSkuDetails(item.productId);
                                    if (sku != null) {
                                        manager.skuPrices.put(item.productId, sku.getPrice());
                                    } else {
                                        productIdes.add(item.productId);
                                    }
                                }
                            }
                            // The remove-ads id is appended every time, so setup always receives
                            // at least one id, even when every item price is already cached.
                            productIdes.add("com.photocollage.collagemaker.photoeditor.removeads");
                            IabManager.getInstance(CollageMakerApplication.getAppContext()).setup(productIdes);
                        }
                        // The data-changed listener is told first, then the update listener
                        // receives the full sorted list.
                        if (manager.storeLoadListener != null) {
                            manager.storeLoadListener.onStoreDataChanged();
                        }
                        if (manager.storeUpdateListener != null) {
                            manager.storeUpdateListener.onStickersLoaded(manager.storeItems);
                        }
                    }
                }
                break;
            case 2:
                // local items loaded
                if (msg.obj != null) {
                    // The local list is replaced, not merged, and the manager refreshes it before
                    // any automatic download starts.
                    manager.localItems.clear();
                    Collection<StoreItem> items = (Collection<StoreItem>) msg.obj;
                    manager.localItems.addAll(items);
                    manager.refreshLocalItems();
                    // Automatic downloads are attempted only with storage permission. Without it,
                    // the list is still replaced.
                    if(PermissionUtils.hasStoragePermission(CollageMakerApplication.getAppContext())) {
                        for (StoreItem item : manager.localItems) {
                            manager.autoDownloadItem(item);
                        }
                    }
                }
                break;
            case 3:
                if (manager.linkListener != null && msg.obj instanceof LinkResult) {
                    LinkResult item = (LinkResult) msg.obj;

                }
                break;
            case 17:
                // For codes 17–20, obj holds the product id, matching how StoreStateNotifier
                // builds these messages.
                manager.downloadNotifier.onDownloadStarted((String) msg.obj);
                break;
            case 18:
                // For code 18 the progress percent travels in arg1.
                manager.downloadNotifier.onDownloadProgress((String) msg.obj, msg.arg1);
                break;
            case 19:
                manager.downloadNotifier.onDownloadFinished((String) msg.obj);
                break;
            case 20:
                manager.downloadNotifier.onDownloadFailed((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
