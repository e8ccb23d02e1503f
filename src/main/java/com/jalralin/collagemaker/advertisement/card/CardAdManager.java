/*
 * Singleton that prepares and reveals a native card ad inside a FrameLayout the caller supplies.
 * loadAd runs only when IabManager reports isRemoveAdsPurchased and a main activity exists; it
 * marks the manager requested and builds the request parameters. Without an activity, loadAd sends
 * a NoContext alert instead. showAd stores the container, then picks the padded or unpadded child
 * layout, empties the other and slides the container in.
 */
package com.jalralin.collagemaker.advertisement.card;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.iab.IabManager;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.errorreport.core.ErrorReporter;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.HashMap;
import java.util.Map;

public final class CardAdManager {
    /**
     * Assigns loaded and returns the assigned value, true.
     */
    static boolean access$1700(final CardAdManager cardAdManager) {
        return cardAdManager.loaded =true;
    }
    
    static FrameLayout access$1800( final CardAdManager cardAdManager) {
        return cardAdManager.container;
    }

    private static CardAdManager instance;
    /**
     * Set false when loadAd starts a request and set true through access$1700; showAd needs it to
     * reach its ready state.
     */
    private boolean loaded;
    private FrameLayout container;

    private boolean requested;
    private boolean displayed;

    public static synchronized CardAdManager getInstance() {
        if( CardAdManager.instance == null) {
            CardAdManager.instance = new CardAdManager();
        }
        
        return CardAdManager.instance;
    }

    private CardAdManager() {
        super();
    }
    
    public final void loadAd() {
        if(!IabManager.getInstance(CollageMakerApplication.getAppContext()).isRemoveAdsPurchased()) {
            return;
        }
        
        if( AppState.mainActivity != null) {
            boolean cardAdAsked = false;
            if(!this.requested && cardAdAsked) {
            }

            if(!cardAdAsked) {
                this.requested = true;
                if(this.requested) {
                    try {
                        Activity activity = AppState.mainActivity;
                        // loaded is cleared before the parameters are built, so an earlier load
                        // stops counting as ready until access$1700 runs again.
                        this.loaded = false;
                        Map params = new HashMap<>();
                        int expressWidth = 0 - ScreenUtils.dp2px(activity, 16.0F) * 2;
                        // Height is eight ninths of expressWidth under Java integer division,
                        // which truncates toward zero.
                        int expressHeight = expressWidth * 8 / 9;
                        // -1 and -2 equal ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT.
                        params.put("adWidth", -1);
                        params.put("adHeight", -2);
                        params.put("LayoutId", R.layout.native_card_ad_layout);
                        params.put("adLoadCover", true);
                        params.put("adMopubId", "YOUR_MOPUB_AD_UNIT_ID");
                        params.put("expressWidth", expressWidth);
                        params.put("expressHeight", expressHeight);
                        params.put("adChoicePosition", 2);
                        // The cover listener receives the same expressWidth, so the cover image
                        // width matches the express width.
                        params.put("coverSizeListener", new CoverSizeListener(this, expressWidth));
                    }
                    catch(Throwable throwable) {
                        throwable.printStackTrace();
                        ErrorReporter.report(throwable);
                    }
                }
            }
        }
        else {
            AnalyticsTracker.sendAlertEvent(CollageMakerApplication.getAppContext(), "CardAdManager", "preload", "NoContext");
        }
    }
    
    public final boolean showAd( FrameLayout container) {

        if( !IabManager.getInstance(CollageMakerApplication.getAppContext()).isRemoveAdsPurchased()) {
            return false;
        }

        // The container is stored before the ready check, so even a false return leaves it
        // reachable through access$1800.
        this.container = container;

        boolean useNewShowingMethod = false;
        boolean ready;

        // ready requires both useNewShowingMethod and loaded; when ready is false, showAd returns
        // false without touching the container.
        if(useNewShowingMethod && this.loaded) {
            ready = true;
        } else {
            ready = false;
        }

        if (ready) {
            if (!ready) {
                if (this.container != null) {
                    RelativeLayout withPadding = (RelativeLayout)this.container.findViewById(R.id.ad_layout_with_padding);
                    if (withPadding != null) {
                        RelativeLayout withoutPadding = (RelativeLayout)this.container.findViewById(R.id.ad_layout_without_padding);
                        if(withoutPadding != null) {
                            // 8 is View.GONE, and 0, used below, is View.VISIBLE.
                            withoutPadding.setVisibility(8);
                            withoutPadding.removeAllViews();
                        }

                        withPadding.removeAllViews();
                        withPadding.setVisibility(0);
                        this.container.setVisibility(0);
                        this.container.setAlpha(0f);
                        // Starts transparent at four fifths of the screen height, for example 1536
                        // px on a 1920 px screen, then slides to its layout position over 800 ms.
                        this.container.setY(((float)(ScreenUtils.getScreenHeight(CollageMakerApplication.getAppContext()) * 4 / 5)));
                        this.container.animate().setListener(new PaddedCardAnimatorListener(this)).translationY(0f).alpha(1f).setDuration(800).start();
                    }
                }
            } else if(this.container != null) {
                RelativeLayout withPadding = (RelativeLayout)this.container.findViewById(R.id.ad_layout_with_padding);
                if(withPadding != null) {
                    // The unpadded path hides and empties the padded layout, then shows the
                    // unpadded one. It uses the same animation with UnpaddedCardAnimatorListener.
                    withPadding.setVisibility(8);
                    withPadding.removeAllViews();
                }

                RelativeLayout withoutPadding = (RelativeLayout)this.container.findViewById(R.id.ad_layout_without_padding);
                if (withoutPadding != null) {
                    withoutPadding.removeAllViews();
                    withoutPadding.setVisibility(0);
                    this.container.setVisibility(0);
                    this.container.setAlpha(0f);
                    this.container.setY(((float)(ScreenUtils.getScreenHeight(CollageMakerApplication.getAppContext()) * 4 / 5)));
                    this.container.animate().setListener(new UnpaddedCardAnimatorListener(this)).translationY(0f).alpha(1f).setDuration(800).start();
                }
            }

            this.displayed = true;
            return true;
        }

        return false;
    }

    /**
     * Drops the reference so the manager no longer holds the host view.
     */
    public final void detachContainer(){
        this.container = null;
    }
}
