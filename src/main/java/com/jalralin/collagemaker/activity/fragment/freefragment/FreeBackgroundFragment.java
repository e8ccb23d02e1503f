/*
 * Lets the user set the background of the free-layout collage: a blur level, a solid colour, one
 * of several pattern sets, a gradient, or an image picked from the gallery. onViewCreated reads
 * the BG_MODE, FROM_LAYOUT and CENTRE_X/CENTRE_Y arguments. It picks the adapter for the one
 * horizontal RecyclerView, preselects the entry stored in FreeDataManager, and plays a reveal
 * animation from the centre point. Apply and cancel both leave through submitChanges, which plays
 * the reveal-out once; cancel first asks the presenter to applyBackground. A gallery pick comes
 * back through onActivityResult under request code 5 and goes to the presenter, while blur changes
 * are written straight to AppPreferences.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.AnimUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.SdCardUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.jalralin.collagemaker.activity.adapter.GradientAdapter;
import com.jalralin.collagemaker.activity.adapter.ItemSpaceDecoration;
import com.jalralin.collagemaker.activity.adapter.PatternAdapter;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.ActivityUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.event.RefreshEvent;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.presenter.FreeBackgroundPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.filterview.FreeBackgroundView;
import com.jalralin.collagemaker.photoproc.freeitem.FreeDataManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Serves as the FreeBackgroundView for its presenter and as the click and seek-bar listener for
 * its own views.
 */
public class FreeBackgroundFragment extends BaseFreeFragment
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FreeBackgroundView {

    @BindView(R.id.blur_image)
    LinearLayout blurImage;

    @BindView(R.id.color_bar_view)
    RelativeLayout colorBarView;

    @BindView(R.id.image_delete)
    ImageView imageDelete;

    @BindView(R.id.blur_lever_seekBar)
    SeekBar mBlurLeverSeekBar;

    @BindView(R.id.color_selector_recyclerview)
    RecyclerView mColorSelectorRv;

    @BindView(R.id.preview_image)
    ImageView mPreviewImage;

    @BindView(R.id.tv_custom)
    TextView mTextCustom;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.select_customBgImage)
    ImageView selectCustomBgImage;

    @BindView(R.id.filter_selected)
    RelativeLayout filterSelected;

    /**
     * Only the adapter that matches bgMode is created in onViewCreated, so the other two stay null
     * for the life of the view.
     */
    ColorSelectorAdapter colorAdapter;

    PatternAdapter patternAdapter;

    GradientAdapter gradientAdapter;
    private LinearLayoutManager layoutManager;
    private ItemSpaceDecoration spacingDecoration;

    private int selectedIndex = 0;
    /**
     * Defaults to 2, the blur mode, when there are no arguments or BG_MODE is absent.
     */
    int bgMode = 2;
    private boolean fromLayout = false;
    /**
     * Origin of both the reveal-in in onViewCreated and the reveal-out in submitChanges; stays 0
     * when there are no arguments, and getInt also gives 0 for a missing key.
     */
    private int centreX;
    private int centreY;
    /**
     * Set by the first call to submitChanges and never cleared, so later apply or cancel clicks
     * start no second reveal-out.
     */
    private boolean applying = false;

    @Override
    protected final BasePresenter createPresenter() {
        // The host must be an ImageFreeActivity, or this cast throws ClassCastException when the
        // presenter is created.
        return new FreeBackgroundPresenter(((ImageFreeActivity) getActivity()));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_blur_color_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log("FreeBackgroundFragment", "onViewCreated: savedInstanceState="
                + savedInstanceState);
        LogUtils.log("FreeBackgroundFragment", "isGridContainerItemValid="
                + ItemUtils.hasCollageHolder());

        // Both panels get the same 109 dp height, because initTintViews swaps one for the other in
        // the same place.
        ViewGroup.LayoutParams layoutParams = filterSelected.getLayoutParams();
        layoutParams.height = ScreenUtils.dp2px(context, 109);
        filterSelected.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = colorBarView.getLayoutParams();
        layoutParams2.height = ScreenUtils.dp2px(context, 109);
        colorBarView.setLayoutParams(layoutParams2);
        mTextCustom.setTypeface(ViewUtils.getTypeface(getContext()));
        // A language name of "Dansk" shrinks the custom label to 8, which setTextSize(int) reads
        // as sp.
        if (ActivityUtils.getLanguageName(getContext()).equalsIgnoreCase("Dansk")) {
            mTextCustom.setTextSize(8);
        }
        // The seek bar starts at 0, so blur levels run from 0 to 4.
        mBlurLeverSeekBar.setMax(4);
        // The item decoration is created here for every mode but added to the list only in the
        // colour, pattern and gradient branches.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        spacingDecoration = new ItemSpaceDecoration(ScreenUtils.dp2px(context, 15));
        mColorSelectorRv.setLayoutManager(layoutManager);
        mBlurLeverSeekBar.setOnSeekBarChangeListener(this);
        // Arguments are read after the seek bar and list are set up but before the switch below,
        // which depends on bgMode.
        if (getArguments() != null) {
            bgMode = getArguments().getInt("BG_MODE", 2);
            fromLayout = getArguments().getBoolean("FROM_LAYOUT", false);
            centreX = getArguments().getInt("CENTRE_X");
            centreY = getArguments().getInt("CENTRE_Y");
        }
        new BackgroundItemClickListener(this, mColorSelectorRv);
        // 2 is blur, 1 is colour, the listed powers of two are pattern sets, and 64 is gradients;
        // any other value sets no title or adapter.
        switch (bgMode) {
            // Blur mode sets no adapter and never calls initTintViews, so filterSelected stays
            // visible and the colour bar keeps its layout state.
            case 2:
                FragmentEvents.logFragmentOut("ImageBlurBackground");
                mTitle.setText(R.string.text_blur);
                ViewUtils.applyTypeface(mTitle, context);
                logBackgroundEvent(false);
                LogUtils.log("TesterLog-Blur BG", "点击切换到调节模糊等级");
                break;
            case 1:
                colorAdapter = new ColorSelectorAdapter(context, true);
                // Only colour mode enables edge spacing before adding the decoration.
                spacingDecoration.enableEdgeSpacing();
                mColorSelectorRv.addItemDecoration(spacingDecoration);
                mColorSelectorRv.setAdapter(colorAdapter);
                mTitle.setText(R.string.edit_background_title);
                ViewUtils.applyTypeface(mTitle, context);
                initTintViews();
                // The stored colour is turned into a string to find its entry. The list then
                // scrolls that index to half the screen width from its left edge: on a 1080 px
                // screen the selected swatch starts at 540 px.
                colorAdapter.setSelectedColor(ViewUtils
                        .toColorString(FreeDataManager.getInstance().getBgColor()));
                layoutManager.scrollToPositionWithOffset(colorAdapter.getSelectedIndex(),
                        ScreenUtils.getScreenWidth(context)/ 2);
                LogUtils.log("TesterLog-Blur BG", "点击切换到颜色背景");
                SecondaryTracker.sendEvent(context, "FreeEdit", "Background", "Color");
                break;
            case 4:
            case 8:
            case 16:
            case 128:
            case 256:
            case 512:
            case 1024:
            case 2048:
            case 4096:
            case 8192:
            case 16384:
            case 32768:
            case 65536:
                LogUtils.log("TesterLog-Collage", "点击切换到背景图案界面");
                SecondaryTracker.sendEvent(context, "FreeEdit", "Edit",
                        "Background/patternBackground");
                mColorSelectorRv.addItemDecoration(spacingDecoration);
                // The stored pattern type says which set was last used, and getPatternPos gives
                // the position within that set.
                int selectedPattern = FreeDataManager.getInstance().getPatternType();
                int indexNow = FreeDataManager.getInstance().getPatternPos();

                // keep the stored position only when it belongs to the pattern set shown
                switch (bgMode) {
                    // Each mode pairs with one pattern type, for example mode 8 with type 3. If
                    // the stored type is 5 while mode 8 is shown, indexNow becomes -1 and no item
                    // is highlighted.
                    case 4:
                        mTitle.setText(R.string.a1);
                        if (selectedPattern != 2) {
                            indexNow = -1;
                        }
                        break;
                    case 8:
                        mTitle.setText(R.string.b1);
                        if (selectedPattern != 3) {
                            indexNow = -1;
                        }
                        break;
                    case 16:
                        mTitle.setText(R.string.c1);
                        if (selectedPattern != 4) {
                            indexNow = -1;
                        }
                        break;
                    case 128:
                        mTitle.setText(R.string.e1);
                        if (selectedPattern != 5) {
                            indexNow = -1;
                        }
                        break;
                    case 256:
                        mTitle.setText(R.string.f1);
                        if (selectedPattern != 6) {
                            indexNow = -1;
                        }
                        break;
                    case 512:
                        mTitle.setText(R.string.h1);
                        if (selectedPattern != 7) {
                            indexNow = -1;
                        }
                        break;
                    case 1024:
                        mTitle.setText(R.string.bg_emoji);
                        if (selectedPattern != 8) {
                            indexNow = -1;
                        }
                        break;
                    case 2048:
                        mTitle.setText(R.string.bg_ornaments);
                        if (selectedPattern != 9) {
                            indexNow = -1;
                        }
                        break;
                    case 4096:
                        mTitle.setText(R.string.bg_halloween);
                        if (selectedPattern != 10) {
                            indexNow = -1;
                        }
                        break;
                    case 8192:
                        mTitle.setText(R.string.bg_thanksgiving);
                        if (selectedPattern != 11) {
                            indexNow = -1;
                        }
                        break;
                    case 16384:
                        mTitle.setText(R.string.bg_xmas);
                        if (selectedPattern != 12) {
                            indexNow = -1;
                        }
                        break;
                    case 32768:
                        mTitle.setText(R.string.bg_emoji2);
                        if (selectedPattern != 13) {
                            indexNow = -1;
                        }
                        break;
                    case 65536:
                        mTitle.setText(R.string.bg_partyrs);
                        if (selectedPattern != 14) {
                            indexNow = -1;
                        }
                        break;
                    // The outer case list admits only the values handled above, so this branch is
                    // not reached from there.
                    default:
                        indexNow = -1;
                        break;
                }
                // The event label is the title text just set, so it follows the device language.
                SecondaryTracker.sendEvent(context, "FreeEdit", "Background",
                        mTitle.getText().toString());
                // A stored background image, or a stored colour other than -20, clears the
                // highlight even when the pattern type matched.
                if (FreeDataManager.getInstance().getBackground() != null
                        || FreeDataManager.getInstance().getBgColor() != -20) {
                    indexNow = -1;
                }
                // The adapter gets the raw bgMode, so it must know the same power-of-two values as
                // this switch.
                patternAdapter = new PatternAdapter(context, bgMode, null);
                patternAdapter.setSelectedIndex(indexNow);
                mColorSelectorRv.setAdapter(patternAdapter);
                initTintViews();
                break;
            case 64:
                mTitle.setText(R.string.g1);
                // This local shadows the selectedIndex field. The stored index is used only when a
                // background object exists; otherwise nothing is highlighted.
                int selectedIndex = -1;
                if (FreeDataManager.getInstance().getBackground() != null) {
                    selectedIndex = FreeDataManager.getInstance().getSelectedIndex();
                }
                gradientAdapter = new GradientAdapter(context, selectedIndex);
                mColorSelectorRv.addItemDecoration(spacingDecoration);
                mColorSelectorRv.setAdapter(gradientAdapter);
                initTintViews();
                SecondaryTracker.sendEvent(context, "FreeEdit", "Background", "G1");
                break;
            default:
                break;
        }
        // Runs for every mode, including unknown ones, starting at the centre point given in the
        // arguments.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        AnimUtils.revealIn(view, centreX, centreY, screenWidth);
    }

    @Override
    protected final String getLogTag() {
        return "FreeBackgroundFragment";
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Apply and cancel share the exit path; the delete button only logs and tracks, and the
        // picker button opens the gallery.
        switch (view.getId()) {
            case R.id.btn_apply:
                logBackgroundEvent(false);
                submitChanges();
                break;
            // Cancel calls the presenter's applyBackground before logging and starting the same
            // reveal-out as apply.
            case R.id.btn_cancel:
                ((FreeBackgroundPresenter)presenter).applyBackground();
                logBackgroundEvent(false);
                submitChanges();
                break;
            case R.id.image_delete:
                LogUtils.log("TesterLog-Blur BG", "点击删除自定义的背景图片");
                SecondaryTracker.sendEvent(context, "FreeEdit", "Edit",
                        "Background/deletePreviewImage");
                break;

            case R.id.select_customBgImage:
                // A missing SD card shows an error dialog and a failed save-directory check only
                // logs. Either way, no picker opens.
                if (!SdCardUtils.isMounted()) {
                    AppUtils.showErrorDialog(activity,
                            getString(R.string.mount_sd_warning_message));
                    LogUtils.log("TesterLog-Blur BG", "点击选取自定义背景时SD未挂载");
                    break;
                }
                if (!AppUtils.checkSaveDirectory(activity)) {
                    LogUtils.log("TesterLog-Blur BG", "点击选取自定义背景时校验路径失败");
                    break;
                }
                FragmentEvents.logFragmentIn("ImageBackgroundEnteryGallery");
                logBackgroundEvent(true);
                AnalyticsUtils.logEvent("ImageBackgroundFragment:selectFromGallery");
                // ACTION_PICK is tried first and GET_CONTENT only when no app handles it; if
                // neither resolves, the click does nothing. Both use request code 5, which
                // onActivityResult expects.
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                if (intent.resolveActivity(activity.getPackageManager())
                        != null) {
                    startActivityForResult(intent, 5);
                } else {
                    AnalyticsUtils.logEvent("BlurBackgroundFragment:selectFromGallery");
                    Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
                    intent2.setType("image/*");
                    if (intent2.resolveActivity(activity.getPackageManager())
                            != null) {
                        startActivityForResult(intent2, 5);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtils.log("TesterLog-Background", "选图做自定义背景");
        // The result code is not checked: any result under code 5 that carries an intent is
        // handled here, and every other result goes to the superclass.
        if (requestCode == 5 && intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    // A failed grant is printed and handed to UriUtils.resolveUri, and the
                    // flow then continues.
                    getContext().grantUriPermission("com.photocollage.collagemaker.photoeditor",
                            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                    e.printStackTrace();
                    uri = UriUtils.resolveUri(uri);
                }
                // Whether or not the grant succeeded, the presenter receives the URI, either the
                // one returned or the one from UriUtils.resolveUri.
                LogUtils.log("TesterLog-Background", "图库选图做自定义背景设置自定义背景");
                ((FreeBackgroundPresenter) presenter).setBackgroundImage(uri);
            } else {
                // An intent without data under request code 5 only shows the invalid-image toast.
                Toast.makeText(getContext(),
                        getResources()
                                .getString(R.string.image_invalid),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void requestRender() {

    }

    /**
     * Called by the colour, pattern and gradient branches. It shows the colour bar and hides the
     * filter panel that blur mode keeps.
     */
    private void initTintViews() {
        colorBarView.setVisibility(View.VISIBLE);
        filterSelected.setVisibility(View.GONE);
    }

    /**
     * Static, so it can run before the view exists. True logs entry to the blur background screen
     * and false logs leaving it.
     */
    private static void logBackgroundEvent(boolean entering) {
        if (entering) {
            FragmentEvents.logFragmentIn("ImageBlurBackground");
        } else {
            FragmentEvents.logFragmentOut("ImageBlurBackground");
        }
    }

    /**
     * Starts the reveal-out toward the stored centre point; ending the fragment is left to
     * AnimUtils.revealOut, which gets the activity and this fragment.
     */
    private void submitChanges() {
        if (!applying) {
            applying = true;
            AnimUtils.revealOut(activity, this, centreX, centreY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewUtils.clearImage(mPreviewImage);
        RefreshEvent newMessage = new RefreshEvent(0);
        postEvent(newMessage);
        FragmentEvents.logFragmentOut("ImageBackground");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (getActivity() != null && progress != -1) {
                mBlurLeverSeekBar.setProgress(progress);
            }
            AppPreferences.setImageBgBlurLevel(context, progress);
            LogUtils.log("TesterLog-Blur BG", "调节模糊等级：" + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
