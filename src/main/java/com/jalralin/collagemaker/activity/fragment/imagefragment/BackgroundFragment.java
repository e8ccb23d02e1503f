/*
 * Background picker panel for the image editor, backed by an ImageBackgroundPresenter. Seventeen
 * entries, each an ImageBorderView with a TextView label, stand for background modes coded as
 * powers of two from 1 to 65536, and the entry matching the item's current mode is highlighted
 * when the view is created or refreshed. A tap either applies blur or white at once through the
 * presenter, or opens ImageGradientFragment (mode 64) or ImageBackgroundFragment (any other mode)
 * with the mode, FROM_LAYOUT and a centre point. Cancel hands the state from enterBackgroundEdit
 * back to the presenter, and both cancel and apply close the panel.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.ClickUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.widget.ImageBorderView;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.imageedit.ImageBackgroundPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.BackgroundView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.Arrays;

public class BackgroundFragment extends BaseImageFragment implements BackgroundView {

    private static final String TAG = "BackgroundFragment";

    /**
     * Argument keys: FROM_LAYOUT, CENTRE_X and CENTRE_Y are read in onViewCreated, and all four
     * are written into the arguments of the child fragment opened from onClickView.
     */
    private static final String BG_MODE = "BG_MODE";
    private static final String FROM_LAYOUT = "FROM_LAYOUT";
    private static final String CENTRE_X = "CENTRE_X";
    private static final String CENTRE_Y = "CENTRE_Y";

    @BindView(R.id.new_mark)
    AppCompatImageView mNewIcon;
    @BindView(R.id.background_title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.background_title)
    TextView mTvTitle;
    @BindView(R.id.tv_blur)
    TextView mTvBlur;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_white)
    TextView mTvWhite;
    @BindView(R.id.tv_g1)
    TextView mTvG1;
    @BindView(R.id.tv_a1)
    TextView mTvA1;
    @BindView(R.id.tv_b1)
    TextView mTvB1;
    @BindView(R.id.tv_c1)
    TextView mTvC1;
    @BindView(R.id.tv_e1)
    TextView mTvE1;
    @BindView(R.id.tv_f1)
    TextView mTvF1;
    @BindView(R.id.tv_h1)
    TextView mTvH1;
    @BindView(R.id.tv_emoji)
    TextView mTvEmoji;
    @BindView(R.id.tv_emoji2)
    TextView mTvEmoji2;
    @BindView(R.id.tv_ornaments)
    TextView mTvOrnaments;
    @BindView(R.id.tv_halloween)
    TextView mTvHalloween;
    @BindView(R.id.tv_thanksgiving)
    TextView mTvThanksgiving;
    @BindView(R.id.tv_xmas)
    TextView mTvXmas;
    @BindView(R.id.tv_partyrs)
    TextView mTvPartyrs;
    @BindView(R.id.background_blur)
    ImageBorderView mBtnBlur;
    @BindView(R.id.background_color)
    ImageBorderView mBtnColor;
    @BindView(R.id.background_white)
    ImageBorderView mBtnWhite;
    @BindView(R.id.background_g1)
    ImageBorderView mBtnG1;
    @BindView(R.id.background_a1)
    ImageBorderView mBtnA1;
    @BindView(R.id.background_b1)
    ImageBorderView mBtnB1;
    @BindView(R.id.background_c1)
    ImageBorderView mBtnC1;
    @BindView(R.id.background_e1)
    ImageBorderView mBtnE1;
    @BindView(R.id.background_f1)
    ImageBorderView mBtnF1;
    @BindView(R.id.background_h1)
    ImageBorderView mBtnH1;
    @BindView(R.id.background_emoji)
    ImageBorderView mBtnEmoji;
    @BindView(R.id.background_emoji2)
    ImageBorderView mBtnEmoji2;
    @BindView(R.id.background_ornaments)
    ImageBorderView mBtnOrnaments;
    @BindView(R.id.background_thanksgiving)
    ImageBorderView mBtnThanksgiving;
    @BindView(R.id.background_halloween)
    ImageBorderView mBtnHalloween;
    @BindView(R.id.background_xmas)
    ImageBorderView mBtnXmas;
    @BindView(R.id.background_partyrs)
    ImageBorderView mBtnPartyrs;

    /**
     * Filled in onViewCreated in the same entry order as textViews; updateButtons and
     * updateTextColors walk these lists to set or clear every highlight.
     */
    private ArrayList<ImageBorderView> borderViews = new ArrayList<>();
    private ArrayList<TextView> textViews = new ArrayList<>();
    /**
     * Taken from the FROM_LAYOUT argument; it decides the display rect, resetFitLayout, whether
     * the title row is shown, and the one-time hiding of the circle hint.
     */
    private boolean fromLayout = false;
    /**
     * Holds what enterBackgroundEdit returned, so a cancel can pass it back to exitBackgroundEdit.
     */
    private boolean initialState = false;
    private int centreX;
    private int centreY;
    /**
     * Set by the first updateTintButtons call so the fragment is removed only once, even if both
     * buttons are tapped.
     */
    private boolean opened = false;

    @Override
    protected final BasePresenter createPresenter() {
        // Every presenter cast in this class relies on this being an ImageBackgroundPresenter.
        return new ImageBackgroundPresenter();
    }


    @Override
    protected final Rect calculateDisplayRect(int w, int h) {
        // With fromLayout the result is null; otherwise the area loses 180dp at the bottom, e.g.
        // where 180dp is 540px a 1080x1920 area gives Rect(0, 0, 1080, 1380).
        return fromLayout? null: new Rect(0, 0, w, h - ScreenUtils.dp2px(context, 180f));
    }

    @Override
    protected final boolean resetFitLayout() {
        return !fromLayout;
    }

    @Override
    protected final String getLogTag() {
        return TAG;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_background_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated so fromLayout and the centre values are
        // already set during that call; without arguments fromLayout stays false.
        if(getArguments() != null) {
            fromLayout = getArguments().getBoolean(BackgroundFragment.FROM_LAYOUT, false);
            centreX = getArguments().getInt(BackgroundFragment.CENTRE_X);
            centreY = getArguments().getInt(BackgroundFragment.CENTRE_Y);
        }
        super.onViewCreated(view, savedInstanceState);
        initialState = ((ImageBackgroundPresenter)presenter).enterBackgroundEdit();

        // Only the blur, color and white labels get the custom typeface.
        ViewUtils.applyTypeface(mTvBlur, context);
        ViewUtils.applyTypeface(mTvColor, context);
        ViewUtils.applyTypeface(mTvWhite, context);

        borderViews.addAll(Arrays.asList(
                mBtnBlur, mBtnColor, mBtnWhite,
                mBtnG1, mBtnA1, mBtnB1, mBtnC1, mBtnE1, mBtnF1, mBtnH1,
                mBtnEmoji, mBtnEmoji2,
                mBtnOrnaments, mBtnHalloween, mBtnThanksgiving, mBtnXmas, mBtnPartyrs));
        textViews.addAll(Arrays.asList(
                mTvBlur, mTvColor, mTvWhite,
                mTvG1, mTvA1, mTvB1, mTvC1, mTvE1, mTvF1, mTvH1,
                mTvEmoji, mTvEmoji2,
                mTvOrnaments, mTvHalloween, mTvThanksgiving, mTvXmas, mTvPartyrs));

        // The title row is made visible only when not opened from the layout; otherwise it keeps
        // whatever visibility the layout file gives it.
        if(!fromLayout) {
            ViewUtils.setVisible(mTitleLayout, true);
        }

        // Highlights the entry for the item's current mode, after both lists are filled and before
        // any tap can arrive.
        updateDisplaySize();

        // While the pattern emoji preference is on, the new mark is shown; NewIconAlignRunnable is
        // posted to mBtnEmoji2 so it runs later on the UI thread rather than inside onViewCreated.
        if(AppPreferences.isPatternEmojiEnabled(context)) {
            ViewUtils.setVisible(mNewIcon, true);
            mBtnEmoji2.post(new NewIconAlignRunnable(this));
        } else {
            ViewUtils.setVisible(mNewIcon, false);
        }
    }

    @Override
    public final void onCustomImageChosen(Uri uri) {

    }

    /**
     * Despite its name, this only highlights the entry whose code equals the item's background
     * mode; it never clears other entries, so refresh clears them first. It returns with no change
     * when the edit item is not ready, and a code not listed, such as a combination like 3, leaves
     * nothing highlighted.
     */
    private void updateDisplaySize() {
        if(!isEditItemReady()) {
            LogUtils.log(TAG, "initView return");
            return;
        }

        // highlight the entry of the current background mode
        int imageBackground = gridContainerItem.getBackgroundMode();
        switch (imageBackground) {
            case 1:
                mBtnColor.setDrawBorder(true);
                mTvColor.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 2:
                // Blur marks its button with the selected state instead of a border, matching how
                // updateButtons treats mBtnBlur.
                mBtnBlur.setSelected(true);
                mTvBlur.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 4:
                mBtnA1.setDrawBorder(true);
                mTvA1.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 8:
                mBtnB1.setDrawBorder(true);
                mTvB1.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 16:
                mBtnC1.setDrawBorder(true);
                mTvC1.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 32:
                mBtnWhite.setDrawBorder(true);
                mTvWhite.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 64:
                mBtnG1.setDrawBorder(true);
                mTvG1.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 128:
                mBtnE1.setDrawBorder(true);
                mTvE1.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 256:
                mBtnF1.setDrawBorder(true);
                mTvF1.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 512:
                mBtnH1.setDrawBorder(true);
                mTvH1.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 1024:
                mBtnEmoji.setDrawBorder(true);
                mTvEmoji.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 2048:
                mBtnOrnaments.setDrawBorder(true);
                mTvOrnaments.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 4096:
                mBtnHalloween.setDrawBorder(true);
                mTvHalloween.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 8192:
                mBtnThanksgiving.setDrawBorder(true);
                mTvThanksgiving.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 16384:
                mBtnXmas.setDrawBorder(true);
                mTvXmas.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 32768:
                mBtnEmoji2.setDrawBorder(true);
                mTvEmoji2.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            case 65536:
                mBtnPartyrs.setDrawBorder(true);
                mTvPartyrs.setTextColor(context.getResources().getColor(R.color.white_color));
                break;
            default:
                break;
        }
    }

    /**
     * Clicks rejected by ClickUtils.isClickAllowed do nothing. Blur (when not already selected) and
     * white are handled here and return early. Every other entry, including a blur that is already
     * selected, opens a child fragment with its mode code.
     */
    @OnClick
    public void onClickView(View v) {
        if (!ClickUtils.isClickAllowed("sclick:button-click")) {
            return;
        }

        // The default of 2 means an already selected blur entry, or an id not listed below, opens
        // ImageBackgroundFragment in blur mode.
        int bgModel = 2;
        switch(v.getId()) {
            case R.id.background_blur:
                if (mBtnBlur.isSelected()) {
                    bgModel = 2;
                } else {
                    updateButtons(v);
                    updateTextColors(mTvBlur);
                    // Blur is highlighted and mode 2 set before any reload, so the panel reflects
                    // the choice right away.
                    gridContainerItem.setBackgroundMode(2);
                    // Only with a collage uri is the background reloaded, hiding the edit layout
                    // while BackgroundImageLoadThread works from the item's background uri; then
                    // the presenter gets the stored blur level, or 2 when that level is -1.
                    if (ItemUtils.getCollageUri() != null) {
                        Uri backgroundUri = gridContainerItem.getBackgroundUri();
                        LogUtils.log("TesterLog-Background", "图库选图做自定义背景设置自定义背景");
                        hideEditLayoutView();
                        new BackgroundImageLoadThread(this, backgroundUri).start();
                    }
                    ((ImageBackgroundPresenter)presenter).selectBackgroundIndex(gridContainerItem.getBlurLevel() != -1 ? gridContainerItem.getBlurLevel() : 2);

                    LogUtils.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
                    return;
                }
                break;
            case R.id.background_color:
                bgModel = 1;
                break;
            case R.id.background_white:
                LogUtils.log("TesterLog-Background", "选取白色");
                // White needs a ready edit item to clear the background; either way the tap
                // returns without opening a child fragment.
                if (isEditItemReady()) {
                    ((ImageBackgroundPresenter)presenter).clearBackground();
                    updateButtons(v);
                    updateTextColors(mTvWhite);
                }
                return;
            case R.id.background_g1:
                bgModel = 64;
                break;
            case R.id.background_a1:
                bgModel = 4;
                break;
            case R.id.background_b1:
                bgModel = 8;
                break;
            case R.id.background_c1:
                bgModel = 16;
                break;
            case R.id.background_e1:
                bgModel = 128;
                break;
            case R.id.background_f1:
                bgModel = 256;
                break;
            case R.id.background_h1:
                bgModel = 512;
                break;
            case R.id.background_emoji:
                bgModel = 1024;
                break;
            case R.id.background_emoji2:
                bgModel = 32768;
                // The first tap on emoji2 hides the new mark and turns the preference off, so the
                // mark stays hidden on later openings.
                if(ViewUtils.isVisible(mNewIcon)) {
                    ViewUtils.setVisible(mNewIcon, false);
                    AppPreferences.disablePatternEmoji(context);
                }
                break;
            case R.id.background_ornaments:
                bgModel = 2048;
                break;
            case R.id.background_halloween:
                bgModel = 4096;
                break;
            case R.id.background_thanksgiving:
                bgModel = 8192;
                break;
            case R.id.background_xmas:
                bgModel = 16384;
                break;
            case R.id.background_partyrs:
                bgModel = 65536;
                break;
            default:
                break;
        }

        int location[] = new int[2];

        // The child gets a centre point: x is the tapped entry's window x plus 32.5dp, y a fixed
        // 105.5dp; at density 2 with the entry at x 200px, CENTRE_X is 265 and CENTRE_Y 211.
        v.getLocationInWindow(location);
        Bundle args = new Bundle();
        args.putBoolean(FROM_LAYOUT, fromLayout);
        args.putInt(BG_MODE, bgModel);
        args.putInt(CENTRE_X, location[0] + ScreenUtils.dp2px(context, 32.5f));
        args.putInt(CENTRE_Y, ScreenUtils.dp2px(context, 105.5f));
        // Mode 64, the g1 entry, has its own gradient fragment; every other mode shares
        // ImageBackgroundFragment.
        if(bgModel == 64) {
            FragmentFactory.addFragmentWithFlag(activity, ImageGradientFragment.class, args, false, false);
        } else {
            FragmentFactory.addFragmentWithFlag(activity, ImageBackgroundFragment.class, args, false, false);
        }

        // One-time step: when opened from the layout with the circle hint enabled, the hint is
        // disabled, the app version code stored and the circle view hidden.
        if(fromLayout && AppPreferences.isShowAnimCircleEnabled(context)) {
            AppPreferences.setShowAnimCircleEnabled(context, false);
            AppPreferences.setShowAnimCircleVersion(context, ScreenUtils.getVersionCode(context));
            hideCircleView();
        }
    }

    /**
     * Clears every highlight and label colour, then re-highlights from the current mode; the order
     * matters because updateDisplaySize only sets highlights.
     */
    public final void refresh() {
        updateButtons(null);
        updateTextColors(null);
        updateDisplaySize();
    }

    /**
     * Removes this fragment through FragmentFactory the first time it is called; later calls do
     * nothing because opened stays true.
     */
    public final void updateTintButtons() {
        if(!opened) {
            opened = true;
            FragmentFactory.removeFragment(activity, BackgroundFragment.class);
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel restores the entry state through the presenter before closing, while apply
            // only closes.
            case R.id.btn_cancel:
                ((ImageBackgroundPresenter) presenter).exitBackgroundEdit(initialState);
                // fall through to close the fragment
            case R.id.btn_apply:
                updateTintButtons();
                break;
            default:
                break;
        }
    }

    /**
     * Blur shows selection through setSelected and the rest through a border; passing null, as
     * refresh does, clears every entry.
     */
    private void updateButtons(View selected) {
        for(ImageBorderView btn : borderViews) {
            if(btn == mBtnBlur) {
                btn.setSelected(selected == btn);
            } else {
                btn.setDrawBorder(selected == btn);
            }
        }
    }

    /**
     * The selected label turns white and all others revert to text_color; null resets every label.
     */
    private void updateTextColors(View selected) {
        for(TextView btn : textViews) {
            if(btn == selected) {
                btn.setTextColor(context.getResources().getColor(R.color.white_color));
            } else {
                btn.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }
    }
}
