/*
 * Removes ads from the activity when the IabManager inventory query returns true, or when a
 * purchase of the remove-ads SKU succeeds. Each event is logged before it is checked.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.iab.IabManager;

final class BaseBillingListener implements IabManager.StateListener {

    final BaseActivity activity;

    BaseBillingListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInventoryQueried(boolean result) {
        LogUtils.log("BaseActivity", "onQueryInventoryActionChanged removeAd = " + result);
        if(result) {
            this.activity.removeAds();
        }
    }

    @Override
    public final void onPurchaseResult(String sku, boolean result) {
        LogUtils.log("BaseActivity", "onPurchaseActionChanged sku = " + sku + ", result = " + result);
        // Other SKUs and failed purchases change nothing, and the null check avoids calling equals
        // on a null sku.
        if(sku != null && sku.equals("com.photocollage.collagemaker.photoeditor.removeads")) {
            if(result) {
                this.activity.removeAds();
            }
        }
    }
}
