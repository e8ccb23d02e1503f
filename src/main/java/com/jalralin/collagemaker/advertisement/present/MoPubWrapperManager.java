/*
 * Lazily created singleton that switches between two MoPubWrapperAd instances. currentIndex picks
 * the wrapper that showAd and setAdListener use, and refreshAd picks the other one. destroyAd
 * resets the current wrapper and flips the index, so the wrapper refreshAd picked becomes current.
 * Both wrappers are built together with the singleton, so the application context must be
 * available by the first getInstance call.
 */
package com.jalralin.collagemaker.advertisement.present;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalralin.baseutils.utils.LogUtils;

import java.util.Arrays;
import java.util.List;

public final class MoPubWrapperManager {
	private static MoPubWrapperManager instance;
	private String adId = "YOUR_MOPUB_AD_UNIT_ID";
	private MoPubWrapperAd.AdLoadListener adListener;

	private MoPubWrapperManager() {
		
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two managers.
	 */
	public synchronized static MoPubWrapperManager getInstance() {
		if (instance==null) {
			instance = new MoPubWrapperManager();
		}
		return instance;
	}

	private int currentIndex = 0;

	private MoPubWrapperAd currentWrapper() {
		// An out-of-range index falls back to 0, so the lookup stays within the two-element list.
		if (currentIndex < 0 || currentIndex >= wrappers.size()) {
			currentIndex = 0;
		}
		LogUtils.info("MoPubWrapperManager", "getCurrentMoPubWrapperAd, mCurrentWrapperAd= " + currentIndex);
		return wrappers.get(currentIndex);
	}

	private List<MoPubWrapperAd> wrappers = Arrays.asList(new MoPubWrapperAd(), new MoPubWrapperAd());

	public final void setAdListener(MoPubWrapperAd.AdLoadListener listener) {
		adListener = listener;
		// A null listener is stored here but not passed on, so the wrapper keeps whatever listener
		// it had.
		if (listener != null) {
			currentWrapper().setListener(listener);
		}
	}

	public final void loadAd() {
		// An empty ad unit id stops the call before any wrapper is chosen.
		if (TextUtils.isEmpty(adId)) {
			LogUtils.info("MoPubWrapperManager", "load ad failed: adId is empty");
			return;
		}
		LogUtils.info("MoPubWrapperManager", "\n\nload ad");
		MoPubWrapperAd ad = currentWrapper();
		String id = adId;
	}

	public final void refreshAd() {
		if (TextUtils.isEmpty(adId)) {
			LogUtils.info("MoPubWrapperManager", "refresh ad failed: adId is empty");
			return;
		}
		LogUtils.info("MoPubWrapperManager", "\n\nrefresh ad");
		MoPubWrapperAd ad = getRefreshMoPubWrapperAd();
		String id = adId;
	}

	/**
	 * Returns the wrapper not in use: index 0 gives wrapper 1, and index 1 gives wrapper 0.
	 */
	private MoPubWrapperAd getRefreshMoPubWrapperAd() {
		int nextWrapperAd = 0;
		switch (currentIndex) {
			case 0:
				nextWrapperAd = 1;
				break;
			case 1:
				nextWrapperAd = 0;
				break;
		}
		LogUtils.info("MoPubWrapperManager", "getRefreshMoPubWrapperAd, nextWrapperAd= " + nextWrapperAd);
		return wrappers.get(nextWrapperAd);
	}

	public final boolean showAd(ViewGroup container) {
		MoPubWrapperAd ad = currentWrapper();
		if (ad==null) {
			LogUtils.info("MoPubWrapperManager", "show ad failed: moPubWrapperAd == null");
			return false;
		}
		boolean ret = ad.showAd(container);
		LogUtils.info("MoPubWrapperManager", "show ad result: " + ret);
		return ret;
	}

	public final void destroyAd() {
		adListener = null;
		MoPubWrapperAd ad = currentWrapper();
		if (ad!=null) {
			ad.reset();
			LogUtils.info("MoPubWrapperManager", "destroy ad " + ad);
		}
		// Flips to the other wrapper, so after destroyAd at index 0 the next showAd uses wrapper
		// 1, the one refreshAd picks.
		switch (currentIndex) {
			case 0:
				currentIndex = 1;
				break;
			case 1:
				currentIndex = 0;
				break;
		}
		LogUtils.info("MoPubWrapperManager", "refresh WrapperAd: " + currentIndex);
	}
}
