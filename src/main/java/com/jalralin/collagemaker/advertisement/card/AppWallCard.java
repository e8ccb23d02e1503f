/*
 * A LinearLayout that inflates the app-wall entrance card, shows a badge until the entrance is
 * clicked, and runs a frame animation on the icon. Every constructor goes through setupViews.
 * Clicks pass through AppWallClickListener, which forwards to the listener stored by
 * setOnClickListener. The attached flag decides whether visibility changes restart or stop the
 * animation.
 */
package com.jalralin.collagemaker.advertisement.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.photocollage.collagemaker.photoeditor.R;

public class AppWallCard extends LinearLayout {

    TextView button;
    ImageView icon;
    private boolean attached;
    OnClickListener clickListener;

    public AppWallCard(Context context) {
        super(context);
        setupViews(context);
    }

    public AppWallCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    public AppWallCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    private void setupViews(Context context) {

        // Inflating with this as the root attaches the layout's views to the card, so the
        // findViewById calls below resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.app_wall_entrance_card, this);
        button = (TextView) findViewById(R.id.app_wall_btn);

        icon = (ImageView) findViewById(R.id.app_wall_icon);

        long today = System.currentTimeMillis();
        long clickedTime = AppPreferences.getAppWallClickedTime(context);
        // the "new" badge is hidden while the stored click day equals the current day
        if ( today/84600000L== AppPreferences.getAppWallClickedTime(context)){
            button.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        } else {
            // The third argument is the right-hand drawable, so the badge sits after the button
            // text.
            button.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.sign_newmob,0);
        }

        // The start is posted, not run inline, so the animation begins from the icon's message
        // queue after construction.
        icon.post(new AppWallIconStarter(this));

        findViewById(R.id.app_wall_entrance).setOnClickListener(new AppWallClickListener(this,context));
    }

    @Override
    public void setOnClickListener( OnClickListener l){
        this.clickListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.log("AppWallCard", "Visibility changed:" + visibility);

        // Visibility changes are ignored while icon is null or the card is detached. Becoming
        // visible reposts the drawable start, and any other visibility clears the icon's
        // animation.
        if ( icon != null && attached) {
            if (visibility == View.VISIBLE) {
                LogUtils.log("AppWallCard", "startAnimation");
                icon.post(new AppWallIconRestarter(this));
            } else {
                LogUtils.log("AppWallCard", "stopAnimation");
                icon.clearAnimation();
            }
        }
    }
}
