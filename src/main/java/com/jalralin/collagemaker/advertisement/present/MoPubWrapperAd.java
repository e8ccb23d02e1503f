/*
 * Holds one native card ad: its card size, the view handed over by a load callback, the container
 * to show it in, and a cover image for a listener. preloadAd clears the loaded flag and records
 * the start time. NativeAdLoadListener later fills in adView and adLoaded, and showAd attaches the
 * view only while isAdShowable holds. A container passed to showAd before the ad is ready is kept,
 * so the load callback can show the ad into it. reset drops the container, the listener and the
 * cover but keeps the view and the loaded flag.
 */
package com.jalralin.collagemaker.advertisement.present;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.baseutils.utils.RandomUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoPubWrapperAd {
	/**
	 * Drawables from which loadCover picks one at random as the cover bitmap.
	 */
	private static List<Integer> placeholderImages = Arrays.asList(R.drawable.img_noadpic01, R.drawable.img_noadpic02,
			R.drawable.img_noadpic03, R.drawable.img_noadpic04, R.drawable.img_noadpic05);
	/**
	 * Set by preloadAd to the wall-clock time at which a load began.
	 */
	private long loadStartTime;
	private Context context;
	private int cardHeight;
	private int cardWidth;
	private Bitmap coverBitmap;
	private String coverText;
	public interface AdLoadListener {
		void onCoverLoaded(Bitmap bitmap, String text);
	}
	private AdLoadListener listener;

	/**
	 * The application context must exist when this runs, since the card size is read from its
	 * resources.
	 */
	public MoPubWrapperAd() {
		context = CollageMakerApplication.getAppContext();
		cardWidth = 0 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
				context.getResources().getDisplayMetrics());
		cardWidth = Math.min(cardWidth, context.getResources().getDimensionPixelSize(R.dimen.max_card_ad_width));
		// Height is eight ninths of the width with integer division, so a width of 900 px gives
		// 800 px.
		cardHeight = cardWidth * 8 / 9;
	}

	/**
	 * Package-private, together with adView, so NativeAdLoadListener can set both when a load
	 * succeeds.
	 */
	boolean adLoaded;
	View adView;
	public final void preloadAd(String adId) {
		// Without the main activity the attempt is only reported as an alert event, and no state
		// changes.
		if (AppState.mainActivity == null) {
			AnalyticsTracker.sendAlertEvent(CollageMakerApplication.getAppContext(),
							"MoPubWrapperAd", "preload", "NoContext");
		} else if (null == null) {
			try {
				Activity appCon = AppState.mainActivity;
				final Map<String,Object> extraParams = new HashMap<String,Object>();
				extraParams.put("orientation_preference", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				extraParams.put("adChoicePosition", 1);
				extraParams.put("adWidth", cardWidth);
				extraParams.put("adHeight", ViewGroup.LayoutParams.WRAP_CONTENT);
				extraParams.put("LayoutId", R.layout.native_card_ad_layout);
				extraParams.put("coverSizeListener", this);
				extraParams.put("adLoadCover", true);
				// Cleared before a new load so the earlier ad is not treated as showable until the
				// load callback sets the flag again.
				adLoaded = false;
				loadStartTime = System.currentTimeMillis();
			} catch (Throwable e) {
				com.crash.report.CrashReporter.logException(e);
			}
		}
	}

	public final boolean isAdShowable() {
		return(null != null && adView != null && adLoaded);
	}

	/**
	 * Kept even when showAd returns false, so NativeAdLoadListener can show the ad into it once
	 * the ad loads.
	 */
	ViewGroup container;
	public final boolean showAd(ViewGroup container) {
		this.container = container;
		if (!isAdShowable())
			return false;
		return attachAdView();
	}

	private boolean attachAdView() {
		if (container == null)
			return false;
		if (adView == null)
			return false;
		// A view can have only one parent, so it is detached from any earlier container first;
		// addView would otherwise throw.
		ViewGroup parent = (ViewGroup) adView.getParent();
		if (parent != null)
			parent.removeView(adView);
		// Emptying the container first leaves the ad as its only child.
		container.removeAllViews();
		container.addView(adView);
		container.setVisibility(View.VISIBLE);
		container.setVisibility(View.VISIBLE);
		return true;
	}

	public final void reset() {
		coverBitmap = null;
		container = null;
		listener = null;
	}

	/**
	 * Sets the ad view to the card width with a 1200:627 height, so a width of 1200 gives a height
	 * of 627. The parent gets the same width and is asked to lay out again. The view must already
	 * have layout params and a ViewGroup parent.
	 */
	public final void resizeAdView(View adView, int tw, int th) {
		ViewGroup.LayoutParams alp = adView.getLayoutParams();
		alp.width = cardWidth;
		alp.height = cardWidth * 627 / 1200;
		ViewGroup parent = (ViewGroup) adView.getParent();
		ViewGroup.LayoutParams plp = parent.getLayoutParams();
		plp.width = cardWidth;
		parent.requestLayout();
	}
	public final void setListener(AdLoadListener listener) {
		this.listener = listener;
		// A listener set after the cover is ready receives it at once instead of waiting for
		// another load.
		if (this.listener != null && isAdShowable() && BitmapUtils.isValid(coverBitmap)) {
			this.listener.onCoverLoaded(coverBitmap, coverText);
		}
	}

	private void notifyListener() {
		// Picks a fresh cover before notifying, so each call may hand the listener a different
		// placeholder.
		loadCover();
		if (listener != null && BitmapUtils.isValid(coverBitmap)) {
			listener.onCoverLoaded(coverBitmap, coverText);
		}
	}

	private void loadCover() {
		int size = ScreenUtils.dp2px(context, 56.f);
		for (;;) {
			try {
				int res = placeholderImages.get(RandomUtils.nextInt(placeholderImages.size()));
				// Decodes the chosen drawable for a 56 dp target, passing both the size and its
				// square to the decoder; on failure the error is printed and coverBitmap keeps its
				// previous value.
				coverBitmap = BitmapUtils.decodeResource(context.getResources(), res, size, size * size);
				break;
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				break;
			}
		}
	}
}
