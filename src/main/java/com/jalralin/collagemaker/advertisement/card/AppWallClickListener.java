/*
 * Click handler for the card's entrance view. It logs a ResultPage flow event, stores the current
 * time divided by 84600000 under appWallClickedTime, and clears the badge at once. It forwards to
 * the card's stored listener last, so that listener sees the badge already cleared.
 */
package com.jalralin.collagemaker.advertisement.card;

import android.content.Context;
import android.view.View;

import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AnalyticsTracker;

final class AppWallClickListener implements View.OnClickListener {
    final AppWallCard card;
    final Context context;
    AppWallClickListener( final AppWallCard card, final Context context) {
        this.card = card;
        this.context = context;
    }
    
    @Override
    public final void onClick(final View view) {
        AnalyticsTracker.sendFlowEvent(this.context, "ResultPage", "Click AppWallCard", "");
        AppPreferences.getPreferences(this.context).edit().putLong("appWallClickedTime", System.currentTimeMillis() / 84600000L).apply();
        this.card.button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if ( this.card.clickListener != null) {
            this.card.clickListener.onClick(view);
        }
    }
}
