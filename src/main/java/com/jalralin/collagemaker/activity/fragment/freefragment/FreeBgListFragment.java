/*
 * Shows the background choices for the free-layout editor and marks the current one, read from the
 * FreeDataManager singleton, with a border on its button and white text on its label.
 * onViewCreated collects the buttons and labels into two lists and then runs highlightSelected.
 * initTintViews clears both lists and marks the stored choice again. Tapping white or cancel
 * clears the background through FreeBackgroundPresenter, and a first tap on blur only selects it.
 * Any other entry opens FreeBackgroundFragment with a single-bit BG_MODE flag and the tapped
 * button's position. Apply and cancel both remove this fragment from the activity.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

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
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.widget.ImageBorderView;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.presenter.FreeBackgroundPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.filterview.FreeBackgroundView;
import com.jalralin.collagemaker.photoproc.freeitem.FreeDataManager;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class FreeBgListFragment extends BaseFreeFragment implements FreeBackgroundView {
    @BindView (R.id.title_layout)
    RelativeLayout mTitleLayout;
    @BindView (R.id.background_blur)
    ImageBorderView mBtnBlur;
    @BindView (R.id.background_color)
    ImageBorderView mBtnColor;
    @BindView (R.id.background_white)
    ImageBorderView mBtnWhite;
    @BindView (R.id.background_g1)
    ImageBorderView mBtnG1;
    @BindView (R.id.background_a1)
    ImageBorderView mBtnA1;
    @BindView (R.id.background_b1)
    ImageBorderView mBtnB1;
    @BindView (R.id.background_c1)
    ImageBorderView mBtnC1;
    @BindView (R.id.background_e1)
    ImageBorderView mBtnE1;
    @BindView (R.id.background_f1)
    ImageBorderView mBtnF1;
    @BindView (R.id.background_h1)
    ImageBorderView mBtnH1;
    @BindView (R.id.background_emoji)
    ImageBorderView mBtnEmoji;
    @BindView (R.id.background_emoji2)
    ImageBorderView mBtnEmoji2;
    @BindView (R.id.background_ornaments)
    ImageBorderView mBtnOrnaments;
    @BindView (R.id.background_halloween)
    ImageBorderView mBtnHalloween;
    @BindView (R.id.background_thanksgiving)
    ImageBorderView mBtnThanksgiving;
    @BindView (R.id.background_xmas)
    ImageBorderView mBtnXmas;
    @BindView (R.id.background_partyrs)
    ImageBorderView mBtnPartyrs;
    @BindView (R.id.textView_title)
    TextView mTvTitle;
    @BindView (R.id.textView_blur)
    TextView mTvBlur;
    @BindView (R.id.textView_color)
    TextView mTvColor;
    @BindView (R.id.textView_white)
    TextView mTvWhite;
    @BindView (R.id.textView_g1)
    TextView mTvG1;
    @BindView (R.id.textView_a1)
    TextView mTvA1;
    @BindView (R.id.textView_b1)
    TextView mTvB1;
    @BindView (R.id.textView_c1)
    TextView mTvC1;
    @BindView (R.id.textView_e1)
    TextView mTvE1;
    @BindView (R.id.textView_f1)
    TextView mTvF1;
    @BindView (R.id.textView_h1)
    TextView mTvH1;
    @BindView (R.id.textView_emoji)
    TextView mTvEmoji;
    @BindView (R.id.textView_emoji2)
    TextView mTvEmoji2;
    @BindView (R.id.textView_ornaments)
    TextView mTvOrnaments;
    @BindView (R.id.textView_halloween)
    TextView mTvHalloween;
    @BindView (R.id.textView_thanksgiving)
    TextView mTvThanksgiving;
    @BindView (R.id.textView_xmas)
    TextView mTvXmas;
    @BindView (R.id.textView_partyrs)
    TextView mTvPartyrs;
    @BindView (R.id.background_new)
    AppCompatImageView mNewIcon;

    /**
     * Set only from the CENTRE_X and CENTRE_Y arguments in onViewCreated, and 0 when the fragment
     * has no arguments; nothing else in this class writes them.
     */
    private int centreX;
    private int centreY;

    /**
     * Holds all seventeen buttons and their labels, filled in onViewCreated after the super call.
     * selectButton and updateTextColors find the target by identity, so the two lists do not need
     * to line up index for index.
     */
    private ArrayList<ImageBorderView> buttons = new ArrayList<>();
    private ArrayList<TextView> textViews = new ArrayList<>();
    /**
     * Set by the first apply or cancel and never cleared in this class. Later presses on either
     * button therefore cannot remove the fragment a second time.
     */
    private boolean applying = false;

    @Override
    protected final BasePresenter createPresenter() {
        // The host activity is cast to ImageFreeActivity, so this fragment must be attached to
        // that activity or the cast throws.
        return new FreeBackgroundPresenter((ImageFreeActivity) getActivity());
    }

    @Override
    protected final String getLogTag() {
        return "BackgroundFragment";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_free_background_layout;
    }

    @Override
    public final void requestRender() {

    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        if (getArguments() != null) {
            centreX = getArguments().getInt("CENTRE_X");
            centreY = getArguments().getInt("CENTRE_Y");
        }
        super.onViewCreated(v, savedInstanceState);

        // Only the blur, colour and white labels get the app typeface here.
        ViewUtils.applyTypeface(mTvBlur, context);
        ViewUtils.applyTypeface(mTvColor, context);
        ViewUtils.applyTypeface(mTvWhite, context);
        buttons.addAll(Arrays.asList(mBtnBlur, mBtnColor, mBtnWhite,
                mBtnG1, mBtnA1, mBtnB1, mBtnC1, mBtnE1, mBtnF1, mBtnH1, mBtnEmoji, mBtnEmoji2,
                mBtnOrnaments, mBtnHalloween, mBtnThanksgiving, mBtnXmas, mBtnPartyrs));
        textViews.addAll(Arrays.asList(mTvBlur, mTvColor, mTvWhite,
                mTvG1, mTvA1, mTvB1, mTvC1, mTvE1, mTvF1, mTvH1, mTvEmoji, mTvEmoji2,
                mTvOrnaments, mTvHalloween, mTvThanksgiving, mTvXmas, mTvPartyrs));
        ViewUtils.setVisible(mTitleLayout, false);
        // Runs while every button is still unbordered, so it only has to switch the stored choice
        // on.
        highlightSelected();
        // The new badge next to the second emoji set shows while this preference is enabled.
        // Tapping that set in onClickView disables the preference, so the badge stays hidden the
        // next time the list opens.
        if (AppPreferences.isPatternEmojiEnabled(context)){
            ViewUtils.setVisible(mNewIcon,true);
            // Posting through the emoji2 button defers the badge alignment to a later turn of the
            // UI thread instead of running it inside onViewCreated.
            mBtnEmoji2.post(new AlignNewIconRunnable(this));
        }else{
            ViewUtils.setVisible(mNewIcon,false);
        }

    }

    /**
     * Only one entry is highlighted, checked in this order: an image background, then a solid
     * colour, then a pattern type. A solid colour counts when getBgColor() is anything but -20.
     * Pattern types 2 to 14 map to buttons as listed, with 13 the second emoji and 14 party.
     * Other values highlight nothing. This only turns highlights on, so callers clear first (see
     * initTintViews).
     */
    private void highlightSelected() {
        FreeDataManager dataManager = FreeDataManager.getInstance();
        if (dataManager.getBackground() != null) {
            mBtnG1.setDrawBorder(true);
            mTvG1.setTextColor(context.getResources().getColor(R.color.white_color));
        } else if (dataManager.getBgColor() != -20) {
            // Example: with no image background and getBgColor() of -1, only mBtnWhite is
            // bordered. Any other value except -20, such as 5, borders mBtnColor instead.
            if (dataManager.getBgColor() == -1) {
                mBtnWhite.setDrawBorder(true);
                mTvWhite.setTextColor(context.getResources().getColor(R.color.white_color));
            } else {
                mBtnColor.setDrawBorder(true);
                mTvColor.setTextColor(context.getResources().getColor(R.color.white_color));
            }
        } else {
            // No pattern type maps to the blur button, so this method never marks blur. Blur is
            // only marked through selectButton.
            switch (dataManager.getPatternType()) {
                case 2:
                    mBtnA1.setDrawBorder(true);
                    mTvA1.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 3:
                    mBtnB1.setDrawBorder(true);
                    mTvB1.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 4:
                    mBtnC1.setDrawBorder(true);
                    mTvC1.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 5:
                    mBtnE1.setDrawBorder(true);
                    mTvE1.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 6:
                    mBtnF1.setDrawBorder(true);
                    mTvF1.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 7:
                    mBtnH1.setDrawBorder(true);
                    mTvH1.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 8:
                    mBtnEmoji.setDrawBorder(true);
                    mTvEmoji.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 9:
                    mBtnOrnaments.setDrawBorder(true);
                    mTvOrnaments.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 10:
                    mBtnHalloween.setDrawBorder(true);
                    mTvHalloween.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 11:
                    mBtnThanksgiving.setDrawBorder(true);
                    mTvThanksgiving.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 12:
                    mBtnXmas.setDrawBorder(true);
                    mTvXmas.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 13:
                    mBtnEmoji2.setDrawBorder(true);
                    mTvEmoji2.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
                case 14:
                    mBtnPartyrs.setDrawBorder(true);
                    mTvPartyrs.setTextColor(context.getResources().getColor(R.color.white_color));
                    break;
            }
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                ((FreeBackgroundPresenter) presenter).clearBackground();
                // falls through: cancelling closes the list as well
            case R.id.btn_apply:
                // Both ids reach this guarded removal, and only the first press on either button
                // removes the fragment.
                if (!applying) {
                    applying = true;
                    FragmentFactory.removeFragment(activity, FreeBgListFragment.class);
                }
                break;
        }
    }

    @OnClick({R.id.background_blur, R.id.background_color, R.id.background_white, R.id.background_g1, R.id.background_a1, R.id.background_b1,
            R.id.background_c1, R.id.background_e1, R.id.background_f1, R.id.background_h1, R.id.background_emoji, R.id.background_emoji2,
            R.id.background_ornaments, R.id.background_halloween,R.id.background_thanksgiving,R.id.background_xmas})
    public void onClickView(View view) {
        // Taps that ClickUtils refuses under the shared button-click key are dropped before any
        // state changes.
        if (!ClickUtils.isClickAllowed("sclick:button-click")) {
            return;
        }
        // Starts as the blur flag 2, which is exactly what a second tap on the already selected
        // blur button sends.
        int patternFlag = 2;
        switch (view.getId()) {
            case R.id.background_blur:
                // first tap only selects blur, a second tap opens the blur level editor
                if (mBtnBlur.isSelected()) {
                    patternFlag = 2;
                    break;
                }
                // Blur is marked through setSelected rather than a border, and that selected state
                // is what the next tap on blur checks.
                selectButton(view);
                updateTextColors(mTvBlur);
                LogUtils.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
                return;
            // White takes effect at once. It is highlighted, the presenter clears the background,
            // and no editor is opened.
            case R.id.background_white:
                LogUtils.log("TesterLog-Background", "选取白色");
                selectButton(mBtnWhite);
                updateTextColors(mTvWhite);
                ((FreeBackgroundPresenter) presenter).clearBackground();
                return;
            case R.id.background_color:
                // Flags are single bits: colour 1, blur 2, a1 4, b1 8, c1 16, g1 64, e1 128, f1
                // 256, h1 512, emoji 1024, ornaments 2048, halloween 4096, thanksgiving 8192, xmas
                // 8192*2 = 16384, emoji2 8192*4 = 32768, partyrs 8192*8 = 65536.
                patternFlag = 1;
                break;
            case R.id.background_g1:
                patternFlag = 64;
                break;
            case R.id.background_a1:
                patternFlag = 4;
                break;
            case R.id.background_b1:
                patternFlag = 8;
                break;
            case R.id.background_c1:
                patternFlag = 16;
                break;
            case R.id.background_e1:
                patternFlag = 128;
                break;
            case R.id.background_f1:
                patternFlag = 256;
                break;
            case R.id.background_h1:
                patternFlag = 512;
                break;
            case R.id.background_emoji:
                patternFlag = 1024;
                break;
            case R.id.background_ornaments:
                patternFlag = 2048;
                break;
            case R.id.background_emoji2:
                patternFlag = 8192 * 4;
                // Tapping the second emoji set hides its new badge and disables the preference, so
                // the badge does not return.
                if (ViewUtils.isVisible(mNewIcon)) {
                    ViewUtils.setVisible(mNewIcon,false);
                    AppPreferences.disablePatternEmoji(context);
                }
                break;
            case R.id.background_halloween:
                patternFlag = 4096;
                break;
            case R.id.background_thanksgiving:
                patternFlag = 8192;
                break;
            case R.id.background_xmas:
                patternFlag = 8192*2;
                break;
            case R.id.background_partyrs:
                patternFlag = 8192*8;
                break;
        }
        // Tells the editor where the tapped button sits. CENTRE_X is the button's left edge in
        // window coordinates plus 32.5 dp, and CENTRE_Y is a fixed 105.5 dp. Example: a button
        // with its left edge at 300 px gives CENTRE_X = 300 plus the pixel value of 32.5 dp.
        int[] locations = new int[2];
        view.getLocationInWindow(locations);
        Bundle bundle = new Bundle();
        bundle.putInt("BG_MODE", patternFlag);
        bundle.putInt("CENTRE_X", locations[0] + ScreenUtils.dp2px(context, 32.5f));
        bundle.putInt("CENTRE_Y", ScreenUtils.dp2px(context, 105.5f));
        // FreeBackgroundFragment is added into the free_full_bg_fragment container, with BG_MODE
        // and the centre in its arguments.
        FragmentFactory.addFragmentToLayout(activity,
                FreeBackgroundFragment.class,
                bundle,
                R.id.free_full_bg_fragment,
                false);
    }

    /**
     * Passing null clears every entry. Blur is toggled with setSelected and every other button
     * with setDrawBorder, so only the target, if it is in the list, ends up marked.
     */
    private void selectButton(View target) {
        Iterator<ImageBorderView> viewIterator = buttons.iterator();
        while (viewIterator.hasNext()) {
            ImageBorderView imageBorderView = viewIterator.next();
            if (imageBorderView == mBtnBlur) {
                imageBorderView.setSelected(target == imageBorderView);
            } else {
                imageBorderView.setDrawBorder(target == imageBorderView);
            }
        }
    }

    /**
     * The target label turns white and every other label goes back to text_color. A null target
     * resets them all.
     */
    private void updateTextColors(View target) {
        Iterator<TextView> textViewIterator = textViews.iterator();
        while (textViewIterator.hasNext()) {
            TextView text = textViewIterator.next();
            if (text == target) {
                text.setTextColor(getResources().getColor(R.color.white_color));
            } else {
                text.setTextColor(getResources().getColor(R.color.text_color));
            }
        }
    }

    /**
     * Can be called from outside when the background changes elsewhere. The null reset also clears
     * the blur selection, which highlightSelected never restores.
     */
    public final void initTintViews() {
        selectButton(null);
        updateTextColors(null);
        highlightSelected();
    }
}
