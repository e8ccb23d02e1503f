/*
 * Handles the outcome of a purchase flow for the SKU held by its PurchaseTask. An already-owned
 * result and a success both record the purchase in the purchase inventory, drop it from the SKU
 * inventory, grant remove-ads for the remove-ads SKU and report success. Any other failure shows a
 * retry dialog and reports failure. Results are ignored entirely once the helper has been
 * disposed.
 */
package com.jalralin.collagemaker.iab;

import com.jalralin.baseutils.utils.LogUtils;

final class PurchaseFinishedListener implements IabHelper.OnPurchaseFinishedListener {
    final PurchaseTask task;

    PurchaseFinishedListener(PurchaseTask task) {
        this.task = task;
    }

    @Override
    public final void onPurchaseFinished(IabResult result, Purchase purchase) {
        LogUtils.info("IABManager", "" + result.message);
        // A null helper means dispose already ran, for example from a cancel button, so the result
        // is dropped and no listener is told.
        if (null != task.owner.helper) {
            LogUtils.log("STORE_IAB", "onIabPurchaseFinished result : " + result.isSuccess());
            // A failed purchase with response 7 means the item is already owned
            boolean result2 = !result.isSuccess() && result.response == 7;

            if (result2) {
                // Disposed before the lookup, which uses only the manager's inventories and not
                // the helper.
                task.owner.dispose();

                if (null == purchase) {
                    // The already-owned result may carry no purchase, so it is looked up in
                    // skuInventory by the requested SKU; if both are null, nothing is recorded but
                    // listeners are still told success.
                    purchase = task.owner.skuInventory.getPurchase(task.sku);
                }

                if (null != purchase) {
                    LogUtils.info("IABManager", "Purchased item state:" + purchase.purchaseState);

                    task.owner.purchaseInventory.addPurchase(purchase);

                    if (task.owner.skuInventory.hasPurchase(purchase.sku)) {
                        task.owner.skuInventory.erasePurchase(purchase.sku);
                    }

                    // Compares the requested SKU, not purchase.sku.
                    if ("com.photocollage.collagemaker.photoeditor.removeads".equals(task.sku)) {
                        IabManager.removeAdsAndUnlockStickers(task.owner, true);
                    }
                }

                if (null != task.owner.stateListener) {
                    task.owner.stateListener.onPurchaseResult(task.sku, true);
                }

                if (task.owner.listeners != null) {
                    for (IabManager.StateListener listener : task.owner.listeners) {
                        if (listener != null) {
                            listener.onPurchaseResult(task.sku, true);
                        }
                    }
                }

                task.owner.showErrorDialog();
            } else {
                if (result.isSuccess()) {
                    LogUtils.info("IABManager", "Purchase success");

                    if (null != purchase) {
                        LogUtils.info("IABManager", "Purchased item state:" + purchase.purchaseState);

                        task.owner.purchaseInventory.addPurchase(purchase);

                        if (task.owner.skuInventory.hasPurchase(purchase.sku)) {
                            task.owner.skuInventory.erasePurchase(purchase.sku);
                        }

                        if ("com.photocollage.collagemaker.photoeditor.removeads".equals(task.sku)) {
                            IabManager.removeAdsAndUnlockStickers(task.owner, true);
                        }
                    }

                    // On failure the helper stays alive; a retry from the dialog disposes it and
                    // rebuilds it in purchaseItem.
                    task.owner.dispose();
                } else {
                    LogUtils.info("IABManager", "Purchase failure.");
                    LogUtils.info("IABManager", "Error purchasing: " + result);
                    // The dialog is owned by the activity that started the purchase.
                    IabManager.showRetryDialog(task.owner, task.activity, task.sku, task.requestCode);
                }

                if (null != task.owner.stateListener) {
                    // result.isSuccess() is passed on as is, so a success that carries no purchase
                    // object still reports true even though nothing was recorded.
                    task.owner.stateListener.onPurchaseResult(task.sku, result.isSuccess());
                }

                if (task.owner.listeners != null) {
                    for (IabManager.StateListener listener : task.owner.listeners) {
                        if (listener != null) {
                            listener.onPurchaseResult(task.sku, result.isSuccess());
                        }
                    }
                }
            }
        }
    }
}
