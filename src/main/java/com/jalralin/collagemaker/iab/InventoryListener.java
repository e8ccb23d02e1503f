/*
 * Handles the result of an inventory query. On success it grants remove-ads if that purchase is
 * owned, merges the query's maps into the manager's inventories and notifies the listeners; on
 * failure it reports false to the init listener. The helper is disposed afterwards in both cases.
 */
package com.jalralin.collagemaker.iab;

import com.jalralin.baseutils.utils.LogUtils;

final class InventoryListener implements IabHelper.OnQueryInventoryFinishedListener {
    final IabManager owner;

    InventoryListener(IabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        LogUtils.info("IABManager", "Query inventory finished.");
        LogUtils.info("IABManager", "" + result.message);
        if (result.isSuccess()) {
            LogUtils.info("IABManager", "Query inventory was successful.");
            Purchase removeAdsPurchase = inventory.getPurchase("com.photocollage.collagemaker.photoeditor.removeads");
            // Gives true only for a present purchase in state 0; a missing purchase or any other
            // state gives false.
            boolean removeAds = removeAdsPurchase != null && removeAdsPurchase.purchaseState == 0;

            LogUtils.info("IABManager", "Query inventory finished isRemoveAds = " + removeAds);

            if (removeAds) {
                // trackSuccess is false here, so restoring an existing purchase sends no success
                // event.
                IabManager.removeAdsAndUnlockStickers(owner, false);
            }

            Inventory skuInventory = owner.skuInventory;
            if (!(null == inventory || null == inventory.skuMap)) {
                skuInventory.skuMap.putAll(inventory.skuMap);
            }
            Inventory purchaseInventory = owner.purchaseInventory;
            if (!(null == inventory || null == inventory.purchaseMap)) {
                purchaseInventory.purchaseMap.putAll(inventory.purchaseMap);
            }


            if (null != owner.stateListener) {
                owner.stateListener.onInventoryQueried(removeAds);
            }

            if (owner.listeners != null) {
                for (IabManager.StateListener listener : owner.listeners) {
                    if (listener != null) {
                        listener.onInventoryQueried(removeAds);
                    }
                }
            }

            LogUtils.info("IABManager", "Initial inventory query finished; enabling main UI.");
            // Runs after the grant and after every listener, so code reacting to a successful init
            // sees the updated preference and inventories.
            if (owner.initListener != null) {
                owner.initListener.onInitResult(true);
            }
        } else {
            LogUtils.info("IABManager", "Failed to query inventory: " + result);
            if (owner.initListener != null) {
                owner.initListener.onInitResult(false);
            }
        }
        // Because every query ends in disposal, each later purchase or query must build a new
        // helper, which setup and purchaseItem do.
        owner.dispose();
    }
}
