/*
 * Returns fixed ad settings for a FunnyAdManager. The three ID getters return string literals,
 * getContextAdId returns null for any context, and isAdEnabled and isVideoAdEnabled return true.
 * Only shouldShowAds can vary at run time, because it delegates to AppUtils.hasFacebookLogin with
 * the application context.
 */
package com.jalralin.collagemaker.advertisement;

import android.content.Context;

import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.common.AppUtils;

final class AdUnitIds {
    final FunnyAdManager manager;
    AdUnitIds( final FunnyAdManager manager) {
        this.manager = manager;
    }
    
    public final String getAdMobId() {
        return "YOUR_ADMOB_AD_UNIT_ID";
    }
    
    public final String getAdMobBannerId() {
        return "YOUR_ADMOB_AD_UNIT_ID";
    }
    
    public final String getFanPlacementId() {
        return "YOUR_FAN_PLACEMENT_ID";
    }
    
    public final String getContextAdId(final Context context) {
        return null;
    }

    public final boolean isAdEnabled() {
        return true;
    }

    public final boolean shouldShowAds() {
        return AppUtils.hasFacebookLogin(CollageMakerApplication.getAppContext());
    }

    public final boolean isVideoAdEnabled() {
        return true;
    }
}
