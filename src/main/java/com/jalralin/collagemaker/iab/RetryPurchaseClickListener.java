/*
 * OK handler of the retry dialog: it dismisses the dialog and calls purchaseItem again with the
 * same activity, SKU and request code, which disposes the old helper and starts setup afresh.
 */
package com.jalralin.collagemaker.iab;

import android.app.Activity;
import android.content.DialogInterface;

final class RetryPurchaseClickListener implements DialogInterface.OnClickListener {
    final IabManager owner;
    final Activity activity;
    final String sku;
    final int requestCode;

    RetryPurchaseClickListener(IabManager owner, Activity activity, String sku, int requestCode) {
        this.owner = owner;
        this.activity = activity;
        this.sku = sku;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        owner.purchaseItem(this.activity, this.sku, this.requestCode);
    }
}
