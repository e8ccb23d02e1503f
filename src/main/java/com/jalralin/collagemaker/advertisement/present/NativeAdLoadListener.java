/*
 * Handles a successful native ad load for one MoPubWrapperAd by storing the view and marking it
 * loaded, then shows it at once if showAd had already supplied a container.
 */
package com.jalralin.collagemaker.advertisement.present;

import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;

final class NativeAdLoadListener {

	final MoPubWrapperAd ad;

	NativeAdLoadListener(MoPubWrapperAd wrapperAd) {
		ad = wrapperAd;
	}

	public final void onAdLoaded(View adView) {
		LogUtils.info("MoPubWrapperAd", "Native ad load success");
		ad.adLoaded = true;
		ad.adView = adView;
		MoPubWrapperAd _this = ad;
		if (ad.container != null) {
			ad.showAd(ad.container);
		}
	}
}
