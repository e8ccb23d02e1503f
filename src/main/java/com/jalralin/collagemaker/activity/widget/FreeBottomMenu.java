/*
 * A bottom tool bar for free-layout editing that inflates its buttons from a layout, routes every
 * button click to onClick, and sizes the buttons so they share the screen width. All set-up
 * happens in initView. Each constructor calls initView, so the button fields are assigned before
 * any public method touches them. onClick turns the clicked id into an integer call type, clears a
 * persisted new badge for the background and sticker buttons, and sends a tracker event for most
 * buttons. It then posts an ItemEvent carrying that type on EventBusManager. relayoutButtons runs
 * once at set-up and again on tablets when the orientation changes, resizing the shared
 * menuButtons list.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.event.ItemEvent;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom toolbar for free-layout editing. Each button click is turned into an ItemEvent with a
 * numeric call type and posted through EventBusManager.
 */
public class FreeBottomMenu extends LinearLayout implements View.OnClickListener {
    /**
     * Kept for the AppPreferences calls in onClick that persist a cleared badge.
     */
    private Context context;

    /**
     * Orientation the button widths were last computed for; onConfigurationChanged compares
     * against it so a relayout only happens on a real change.
     */
    private int orientation;

    private ViewGroup btnLayout;

    private LinearLayout btnBg;
    private LinearLayout btnSticker;
    private LinearLayout btnFilter;
    private LinearLayout btnText;
    private LinearLayout btnDoodle;
    private LinearLayout btnCrop;
    private LinearLayout btnAdd;
    private LinearLayout btnBorder;
    private LinearLayout btnRatio;


    private TextView tvAdd;
    private TextView tvFilter;

    private AppCompatImageView ivAdd;
    private AppCompatImageView ivFilter;

    private AppCompatImageView newMarkSticker;
    private AppCompatImageView newMarkBackground;

    /**
     * Every button in a fixed order. relayoutButtons counts the visible ones among them and then
     * gives all of them, hidden ones included, the same width.
     */
    private List<View> menuButtons = new ArrayList<>();

    private void initView(Context context) {
        this.context = context;
        // Recorded here so the first configuration change is compared against the orientation the
        // initial widths were computed for.
        orientation = getResources().getConfiguration().orientation;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.free_tools_menu_layout, this);

        btnLayout = (ViewGroup) findViewById(R.id.btn_layout);


        btnBg = (LinearLayout) findViewById(R.id.btn_bg);
        btnSticker = (LinearLayout) findViewById(R.id.btn_sticker);
        btnFilter = (LinearLayout) findViewById(R.id.btn_filter);
        btnText = (LinearLayout) findViewById(R.id.btn_text);
        btnDoodle = (LinearLayout) findViewById(R.id.btn_doodle);
        btnCrop = (LinearLayout) findViewById(R.id.btn_crop);
        btnAdd = (LinearLayout) findViewById(R.id.btn_add);
        btnBorder = (LinearLayout) findViewById(R.id.btn_border);
        btnRatio = (LinearLayout) findViewById(R.id.btn_ratio);

        ivAdd = (AppCompatImageView) findViewById(R.id.iv_add);
        ivFilter = (AppCompatImageView) findViewById(R.id.iv_filter);

        newMarkSticker = (AppCompatImageView) findViewById(R.id.new_mark_sticker);
        newMarkBackground = (AppCompatImageView) findViewById(R.id.new_mark_background);
        // Each badge starts visible only while its preference flag is still enabled; onClick turns
        // it off for good.
        ViewUtils.setVisible(newMarkSticker, AppPreferences.isStickerNewMarkEnabled(context));
        ViewUtils.setVisible(newMarkBackground, AppPreferences.isBgNewMarkEnabled(context));

        btnBg.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnDoodle.setOnClickListener(this);
        btnCrop.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnBorder.setOnClickListener(this);
        btnRatio.setOnClickListener(this);

        TextView tvSticker = (TextView) findViewById(R.id.tv_sticker);
        TextView tvBg = (TextView) findViewById(R.id.tv_bg);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        TextView tvText = (TextView) findViewById(R.id.tv_text);
        TextView tvDoodle = (TextView) findViewById(R.id.tv_doodle);
        TextView tvCrop = (TextView) findViewById(R.id.tv_crop);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        TextView tvBorder = (TextView) findViewById(R.id.tv_border);
        TextView tvRatio = (TextView) findViewById(R.id.tv_ratio);
        ViewUtils.applyTypeface(tvSticker, getContext());
        ViewUtils.applyTypeface(tvBg, getContext());
        ViewUtils.applyTypeface(tvFilter, getContext());
        ViewUtils.applyTypeface(tvText, getContext());
        ViewUtils.applyTypeface(tvDoodle, getContext());
        ViewUtils.applyTypeface(tvCrop, getContext());
        ViewUtils.applyTypeface(tvAdd, getContext());
        ViewUtils.applyTypeface(tvBorder, getContext());
        ViewUtils.applyTypeface(tvRatio, getContext());
        // Hidden before relayoutButtons so they are not counted when the width is split; with
        // three of the nine hidden, six buttons share the screen.
        ViewUtils.setVisible(btnCrop, false);
        ViewUtils.setVisible(btnRatio, false);
        ViewUtils.setVisible(btnDoodle, false);
        menuButtons.addAll(Arrays.asList(btnBg, btnCrop, btnFilter, btnSticker, btnText, btnDoodle, btnAdd,btnBorder, btnRatio));
        relayoutButtons(context, menuButtons);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Passes the flag to all nine buttons as well, since each button handles its own clicks
        // and would otherwise stay clickable.
        super.setClickable(clickable);
        btnBg.setClickable(clickable);
        btnSticker.setClickable(clickable);
        btnFilter.setClickable(clickable);
        btnText.setClickable(clickable);
        btnDoodle.setClickable(clickable);
        btnCrop.setClickable(clickable);
        btnAdd.setClickable(clickable);
        btnBorder.setClickable(clickable);
        btnRatio.setClickable(clickable);
    }

    public FreeBottomMenu(Context context) {
        super(context);
        initView(context);
    }

    public FreeBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FreeBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void setAddEnabled(boolean enable) {
        btnAdd.setEnabled(enable);
        ivAdd.setEnabled(enable);
        // White tint when enabled, dark grey when disabled; setFilterEnabled uses the same pair.
        ivAdd.setColorFilter(enable ? Color.rgb(255, 255, 255) : Color.rgb(85, 85, 85));
    }

    public final void setFilterEnabled(boolean enable) {
        btnFilter.setEnabled(enable);
        ivFilter.setEnabled(enable);
        ivFilter.setColorFilter(enable ? Color.rgb(255, 255, 255) : Color.rgb(85, 85, 85));
    }

    /**
     * Sets every button's width from the screen width and the number of visible buttons. At least
     * one button must be visible, because the screen width is divided by that count whenever it is
     * the smaller value.
     */
    private static void relayoutButtons(Context context, List<View> btns) {
        int w = ScreenUtils.getScreenWidth(context);
        int onScreen = 0;
        for (View v : btns) {
            if (v.getVisibility() == VISIBLE) {
                ++onScreen;
            }
        }

        int btnW;
        // How many 70dp buttons fit across the screen, plus half a button. For a 1050 px screen
        // where 70dp is 210 px, this is 5 + 0.5 = 5.5.
        float cntAllOnScreen = w / ScreenUtils.dp2px(context, 70f) + 0.5f;
        // If fewer buttons are visible than fit, they split the width evenly; otherwise each gets
        // width / cntAllOnScreen. With the numbers above, 4 visible buttons get 262 px each, while
        // 6 visible buttons get (int)(1050 / 5.5) = 190 px, so 1140 px of buttons overflow a 1050
        // px screen by about half a button.
        btnW = onScreen < cntAllOnScreen ? w / onScreen : (int) (w / cntAllOnScreen);

        for (View v : btns) {
            // The cast holds only while each button's parent is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            layoutParams.width = btnW;
            v.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Phones keep the widths computed at set-up; only tablets recompute them on rotation.
        if (!ScreenUtils.isTablet(getContext()))
            return;
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            relayoutButtons(getContext(), menuButtons);
        }
    }

    @Override
    public void onClick(View view) {
        // Stays -1 for any id not matched below, and an ItemEvent with -1 is still posted.
        int callType = -1;
        switch (view.getId()) {
            case R.id.btn_bg:
                // The badge is hidden and its preference disabled together, so it does not come
                // back the next time initView reads the flag.
                if (ViewUtils.isVisible(newMarkBackground)) {
                    ViewUtils.setVisible(newMarkBackground, false);
                    AppPreferences.disableBgNewMark(context);
                }
                // The border button further down posts this same type 4.
                callType = 4;
                LogUtils.log("TesterLog-Sticker", "点击背景和比例菜单按钮");

                SecondaryTracker.sendEventAfterClear(getContext(), "FreeEdit", "Edit", "Sticker");
                break;

            case R.id.btn_sticker:
                if (ViewUtils.isVisible(newMarkSticker)) {
                    ViewUtils.setVisible(newMarkSticker, false);
                    AppPreferences.disableStickerNewMark(context);
                }
                callType = 5;
                LogUtils.log("TesterLog-Sticker", "点击图片贴纸菜单按钮");

                SecondaryTracker.sendEventAfterClear(getContext(), "FreeEdit", "Edit", "Sticker");
                break;

            case R.id.btn_filter:
                callType = 3;
                LogUtils.log("TesterLog-Filter", "点击图片滤镜菜单按钮");

                SecondaryTracker.sendEventAfterClear(getContext(), "FreeEdit", "Edit", "Filter");
                break;

            case R.id.btn_text:

                LogUtils.log("TesterLog-Text", "点击图片Text菜单按钮");

                SecondaryTracker.sendEventAfterClear(getContext(), "FreeEdit", "Edit", "Text");
                callType = 6;
                break;

            case R.id.btn_doodle:
                callType = 7;

                LogUtils.log("TesterLog-Doodle", "点击图片Doodle菜单按钮");

                SecondaryTracker.sendEventAfterClear(getContext(), "FreeEdit", "Edit", "Doodle");
                break;

            case R.id.btn_crop:
                callType = 9;

                LogUtils.log("TesterLog-Crop", "点击图片Crop菜单按钮");

                SecondaryTracker.sendEventAfterClear(getContext(), "FreeEdit", "Edit", "Crop");
                break;

            case R.id.btn_add:
                callType = 10;

                LogUtils.log("TesterLog-Add Photo", "点击图片Add菜单按钮");

                SecondaryTracker.sendEventAfterClear(getContext(), "FreeEdit", "Edit", "AddPhoto");
                break;

            // Ratio posts type 1 without logging or a tracker event.
            case R.id.btn_ratio:
                callType = 1;
                break;

            // The border tab lives in the background, ratio and border panel.
            case R.id.btn_border:
                callType = 4;
                break;
        }

        ItemEvent data = new ItemEvent(callType);

        // Only text events carry an extra value, set to 1.
        if (callType == 6)
            data.setValue(1);

        // Posted on every click, whichever button matched.
        EventBusManager.getInstance().post(getContext(), data);
    }
}
