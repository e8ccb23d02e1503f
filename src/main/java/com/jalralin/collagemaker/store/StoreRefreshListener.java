/*
 * Keeps IAB flags and cached prices in line with the billing inventory. After an inventory query,
 * it visits each store item with buyType 2 and a product id. It stores the item's flag as the
 * inverse of "purchase state is 0" and puts each known price into skuPrices, along with the
 * remove-ads price. After a purchase, it re-reads purchase states the same way. For a successful
 * purchase that matched no item, it clears the flag keyed by the last dot segment of the product
 * id.
 */
package com.jalralin.collagemaker.store;

import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.iab.IabManager;
import com.jalralin.collagemaker.iab.Inventory;
import com.jalralin.collagemaker.iab.Purchase;
import com.jalralin.collagemaker.iab.SkuDetails;
import com.jalralin.collagemaker.store.model.StoreItem;

final class StoreRefreshListener implements IabManager.StateListener {

    final StoreManager manager;

    StoreRefreshListener(StoreManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onInventoryQueried(boolean inventoryUpdated) {
        Inventory inventory = IabManager.getInstance(CollageMakerApplication
                .getAppContext()).getInventory();
        Inventory purchaseInventory = IabManager.getInstance(CollageMakerApplication
                .getAppContext()).getPurchaseInventory();
        for (StoreItem item : manager.storeItems) {
            if (item.productId != null && item.buyType
                    == 2) {
                Purchase purchase =
                        purchaseInventory.getPurchase(item.productId);
                if (purchase != null) {
                    // Purchase state 0 counts as purchased, so the flag is stored as the inverse:
                    // a purchased item gets false. Items with no purchase record keep their
                    // current flag.
                    boolean purchased = (purchase.getPurchaseState() == 0);
                    AppPreferences.setIabFlag(CollageMakerApplication
                            .getAppContext(), item.packageName, !purchased);
                }
                SkuDetails sku = inventory.getSkuDetails(item.productId);
                if (sku != null) {
                    manager.skuPrices.put(item.productId, sku.getPrice());
                }
            }
        }
        // The remove-ads price is looked up separately because that id belongs to no store item.
        SkuDetails sku = inventory
                .getSkuDetails("com.photocollage.collagemaker.photoeditor.removeads");
        if (sku != null) {
            manager.skuPrices.put("com.photocollage.collagemaker.photoeditor.removeads",
                    sku.getPrice());
        }
    }

    @Override
    public final void onPurchaseResult(String productId, boolean success) {
        Inventory purchaseInventory = IabManager
                .getInstance(
                        CollageMakerApplication.getAppContext()).getPurchaseInventory();
        // needReset stays true unless a purchase record exists for an item whose packageName
        // equals productId.
        boolean needReset = true;
        for (StoreItem item : manager.storeItems) {
            if (item.productId != null && item.buyType
                    == 2) {
                Purchase purchase =
                        purchaseInventory.getPurchase(item.productId);
                if (purchase != null) {
                    boolean purchased = (purchase.getPurchaseState() == 0);
                    AppPreferences.setIabFlag(CollageMakerApplication
                            .getAppContext(), item.packageName, !purchased);
                    if (item.packageName.equals(productId)) {
                        needReset = false;
                    }
                }
            }
        }
        // Failed purchases and null ids change nothing past the loop.
        if (productId != null && needReset && success) {
            // Only the text after the last dot is kept, so
            // "com.photocollage.collagemaker.photoeditor.removeads" becomes "removeads". An id
            // without a dot is used whole.
            int lastIndex = productId.lastIndexOf('.');
            if(lastIndex != -1) {
                productId = productId.substring(lastIndex + 1);
            }
            AppPreferences.setIabFlag(CollageMakerApplication
                    .getAppContext(), productId, false);
        }
    }
}
