/*
 * Click handler for the corrupted-file dialog's button; it opens the owner's marketUrl with an
 * ACTION_VIEW intent through the owner's context.
 */
package com.jalralin.collagemaker.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketLinkListener implements DialogInterface.OnClickListener {

  final CorruptedFileDialog owner;

  MarketLinkListener(CorruptedFileDialog pOwner) {
    owner = pOwner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Uri uri = Uri.parse(owner.marketUrl);
    Intent goHJ = new Intent(Intent.ACTION_VIEW, uri);
    // Starting an activity from a context that may not be an activity requires the new-task flag.
    goHJ.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    owner.context.startActivity(goHJ);
  }
}
