/*
 * Runs the text-editing screen for the selected text item. The fragment reads an edit mode from
 * its arguments and opens the matching tab: keyboard, font, color, background or snap. Each panel
 * tab swaps a child panel fragment into the bottom panel, and a TextEditPresenter drives input
 * mode and applying the text. Soft-keyboard events set the panel height and, through the shared
 * enableRemove flag, decide whether closing the keyboard removes the fragment. Alignment buttons
 * appear only for items with two or more lines. onViewCreated sets up listeners and state that
 * onDestroyView tears down.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.SoftKeyboardHelper;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentTransactionUtils;
import com.jalralin.collagemaker.appdata.ImageTextBundle;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.imageedit.TextEditPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.TextEditCallback;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Registered as the soft-keyboard listener through softKeyboardHelper.attach in onViewCreated and
 * detached in onDestroyView.
 */
public class ImageTextFragment
        extends BaseImageFragment
        implements SoftKeyboardHelper.KeyboardListener, TextEditCallback {

    /**
     * The bottom panel, shown while a tab is active; setPanelHeight sizes it to the keyboard
     * height or to 265 dp depending on the tab.
     */
    @BindView(R.id.bottom_child_layout)
    KPSwitchFSPanelFrameLayout mBottomChildLayout;
    @BindView(R.id.text_layout)
    ViewGroup mTextLayout;
    @BindView(R.id.text_tab_layout)
    ViewGroup mTextTabLayout;
    @BindView(R.id.btn_keyboard)
    AppCompatImageView mBtnKeyboard;
    @BindView(R.id.btn_font)
    AppCompatImageView mBtnFont;
    @BindView(R.id.btn_font_color)
    AppCompatImageView mBtnFontColor;
    @BindView(R.id.btn_background)
    AppCompatImageView mBtnBackground;
    @BindView(R.id.btn_apply)
    AppCompatImageView mBtnApply;
    @BindView(R.id.space)
    Space mSpace;
    @BindView(R.id.btn_snap)
    AppCompatImageView mBtnSnap;

    /**
     * True while the keyboard tab is active, so a keyboard close in onSoftKeyboardChanged removes
     * the whole fragment; the panel tabs set it false so the editor survives the keyboard closing.
     * Saved and restored with instance state.
     */
    boolean enableRemove = false;

    private SoftKeyboardHelper softKeyboardHelper = new SoftKeyboardHelper();

    private View applyEditView;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Attached to the activity's cancel and apply edit buttons in onViewCreated.
     */
    private View.OnClickListener editClickListener = new ClickListener(this);

    @Override
    protected BasePresenter createPresenter() {
        // Every later use casts presenter to TextEditPresenter, so this must keep returning that
        // type or those casts throw ClassCastException.
        return new TextEditPresenter(editText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_layout;
    }

    @Override
    protected String getLogTag() {
        return "ImageTextFragment";
    }

    @Override
    protected boolean shouldShowTopToolBarOnCreate() {
        // Only mode 4, which is also the fallback when no mode was passed, shows the top toolbar
        // on creation; modes 1 to 3 open a tab that hides it.
        int editTextMode = onLoadComplete();
        if (editTextMode == 4) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean resetFitLayout() {
        return false;
    }

    @Override
    protected boolean shouldShowAdLayoutOnCreate() {
        return true;
    }

    @Override
    protected Rect calculateDisplayRect(int itemWidth, int itemHeight) {
        return null;
    }

    /**
     * Reads the requested tab, falling back to 4 when there is no bundle or no key;
     * onSoftKeyboardChanged removes the key once the keyboard opens, so later reads also get 4.
     */
    private int onLoadComplete() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return 4;
        }

        return bundle.getInt("EXTRA_KEY_EDIT_TEXT_MODE", 4);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        int editTextMode = onLoadComplete();
        // Mode 1 opens the keyboard tab, 2 the font color panel and 3 the font panel; any other
        // value, including the default 4, opens no tab here.
        if (editTextMode == 1) {
            showKeyboardPanel();
        } else if (editTextMode == 2) {
            showFontColorPanel();
        } else if (editTextMode == 3) {
            getBackgroundView();
        }

        // Without a selected text item there is nothing to edit, so the fragment removes itself
        // and skips the listener and button setup below.
        if (ItemUtils.getSelectedTextItem() == null) {
            LogUtils.log("ImageTextFragment", "ItemUtils.getSelectedTextItem() == null");
            FragmentFactory.removeFragment(activity, ImageTextFragment.class);
            return;
        } else {
            LogUtils.log("ImageTextFragment", "editTextMode=" + editTextMode);
        }

        softKeyboardHelper.attach(activity, ImageTextFragment.this);
        setItemViewEnabled(true);

        // Put into editing state here; onDestroyView takes it out through the presenter's
        // setEditingState(false, false).
        ItemUtils.getSelectedTextItem().setEditing(true);
        refreshEditLayout();

        // The returned global-layout listener is kept so onDestroyView can detach it from the
        // activity.
        keyboardListener = KeyboardUtil.attach(activity, mBottomChildLayout);

        KPSwitchFSPanelFrameLayout mBottomChildLayout = this.mBottomChildLayout;
        new KeyboardCallback(this);
        // Links the bottom panel with editText through the kpswitch conflict utility, which
        // handles switching between the panel and the soft keyboard.
        KPSwitchConflictUtil.attach(mBottomChildLayout, editText);

        TextItem textItem = ItemUtils.getSelectedTextItem();
        if (null != textItem) {
            textItem.startEdit();
        }
        // Binds the alignment buttons and sets their initial state; it does nothing unless the
        // fragment is added and activity is non-null.
        updateDisplaySize();

        // The cancel and apply edit buttons are in the activity layout, not this fragment's view,
        // so they are looked up on the activity.
        View cancelEditView = activity.findViewById(R.id.btn_cancel_edit);
        applyEditView = activity.findViewById(R.id.btn_apply_edit);
        ViewUtils
                .setOnClickListener(cancelEditView, this.editClickListener);
        ViewUtils
                .setOnClickListener(applyEditView, this.editClickListener);
        // The apply button shows only when editText holds text; a null editText or null Editable
        // counts as empty, so "" hides it and "Hi" shows it.
        String text;
        if (editText == null) {
            text = "";
        } else {
            Editable editable = editText.getText();
            text = editable == null ? "" : editable.toString();
        }
        ViewUtils
                .setVisible(applyEditView,
                        !TextUtils.isEmpty(text));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flip is re-enabled on every resume; the matching disable is in onDestroyView, not
        // onPause.
        enableItemViewFlip();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard status is recorded on the window before the keyboard is hidden; swapping
        // these two calls would record the keyboard as already closed.
        mBottomChildLayout.recordKeyboardStatus(activity.getWindow());
        KeyboardUtil.hideKeyboard(editText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ((TextEditPresenter) presenter).release();
        ((TextEditPresenter) presenter).setEditingState(false, false);
        ((TextEditPresenter) presenter).exitInputMode();

        // Puts the alignment bar's bottom margin back to 60 dp; the panel tabs raise it to 265 +
        // 60 = 325 dp.
        setBottomMargin(ScreenUtils.dp2px(context, 60f));
        disableItemViewFlip();
        // Detaches both keyboard listeners registered in onViewCreated so they no longer call into
        // this destroyed view.
        KeyboardUtil.detach(activity, keyboardListener);
        softKeyboardHelper.detach(activity);

        setItemViewEnabled(false);
        // The alignment bar is looked up on the activity, and a null activity is passed through as
        // a null view.
        ViewUtils.setVisible(activity == null ? null : activity.findViewById(R.id.text_align_layout), false);
        FragmentEvents.logFragmentOut("ImageTextScreen");

        // Shows the doodle view again and hides the edit layout, undoing the tab methods, which
        // hide the doodle view.
        ViewUtils.setVisibility(getDoodleView(), View.VISIBLE);
        ViewUtils.setVisibility(editTextLayout, View.GONE);
        refreshEditLayout();
    }

    @OnClick
    public void onClick(View view) {
        // Each tab case selects its own button in the tab bar, so only that tab is highlighted,
        // and sends its tracker event after the UI has switched.
        switch (view.getId()) {
            case R.id.btn_font:
                getBackgroundView();
                LogUtils.log("TesterLog-Text", "点击字体样式Tab");
                SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Text", "FontStyle");
                break;
            case R.id.btn_keyboard:
                // open keyboard
                showKeyboardPanel();
                LogUtils.log("TesterLog-Text", "点击打字键盘Tab");
                SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Text", "SoftKeyBoard");
                break;
            case R.id.btn_font_color:
                // Font color.
                showFontColorPanel();
                LogUtils.log("TesterLog-Text", "点击改变字体颜色Tab");
                SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Text", "FontColor");
                break;
            // Background and snap repeat the font tab's setup: a 265 dp panel, a 325 dp (265 + 60)
            // alignment-bar margin, and enableRemove false so a later keyboard close keeps the
            // editor. The new child panel replaces the previous one before input mode is exited.
            case R.id.btn_background:
                // Background.
                setPanelHeight(ScreenUtils.dp2px(context, 265f));
                setBottomMargin(ScreenUtils.dp2px(context, 265f + 60f));
                enableRemove = false;
                setAdLayoutVisible(false);
                setTopToolBarVisible(false);
                ViewUtils.selectChild(mTextTabLayout, mBtnBackground);
                ViewUtils.setVisible(mBottomChildLayout, true);
                ViewUtils.setVisible(editTextLayout, false);
                ViewUtils.setVisible(mSpace, false);
                ViewUtils.setVisibility(getDoodleView(), View.GONE);

                TextBackgroundPanel microFragment = new TextBackgroundPanel();
                FragmentTransactionUtils
                        .replaceFragment(getChildFragmentManager(), microFragment, TextBackgroundPanel.class);
                ((TextEditPresenter) presenter).exitInputMode();
                LogUtils.log("TesterLog-Text", "点击字体背景Tab");
                SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Text", "FontBackground");
                break;
            case R.id.btn_snap:
                // Snap.
                setPanelHeight(ScreenUtils.dp2px(context, 265f));
                setBottomMargin(ScreenUtils.dp2px(context, 265f + 60f));
                enableRemove = false;
                setAdLayoutVisible(false);
                setTopToolBarVisible(false);
                ViewUtils.selectChild(mTextTabLayout, mBtnSnap);
                ViewUtils.setVisible(mBottomChildLayout, true);
                ViewUtils.setVisible(editTextLayout, false);
                ViewUtils.setVisible(mSpace, false);
                ViewUtils.setVisibility(getDoodleView(), View.GONE);

                TextSnapPanel textSnapPanel = new TextSnapPanel();
                FragmentTransactionUtils
                        .replaceFragment(getChildFragmentManager(), textSnapPanel, TextSnapPanel.class);
                ((TextEditPresenter) presenter).exitInputMode();
                LogUtils.log("TesterLog-Text", "点击字体Snap Tab");
                SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Text", "FontSnap");
                break;
            // Input mode is left before the text is applied; removing the fragment then runs the
            // teardown in onDestroyView.
            case R.id.btn_apply:
                ((TextEditPresenter) presenter).exitInputMode();
                ((TextEditPresenter) presenter).applyText();
                FragmentFactory.removeFragment(activity,
                        ImageTextFragment.class);
                SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Text", "Apply");
                break;
            default:
                break;
        }
    }

    // Applies the alignment chosen in the alignment bar to the selected text item.
    void onAlignmentClick(View view) {
        // Stays null for unknown ids, and then nothing is applied to the item.
        Layout.Alignment alignment = null;
        switch (view.getId()) {
            case R.id.btn_align_left:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                SecondaryTracker.sendEvent(context, "Text", "ImageTextFragment", "TextAlignmentLeft");
                AnalyticsUtils.logEvent("TextAlignmentLeft");
                ViewUtils.setAlignment(textAlignLayout, Layout.Alignment.ALIGN_NORMAL);
                LogUtils.log("TesterLog-Text", "点击字体Left对齐");
                break;
            case R.id.btn_align_middle:
                alignment = Layout.Alignment.ALIGN_CENTER;
                SecondaryTracker.sendEvent(context, "Text", "ImageTextFragment", "TextAlignmentMiddle");
                AnalyticsUtils.logEvent("TextAlignmentMiddle");
                ViewUtils.setAlignment(textAlignLayout, Layout.Alignment.ALIGN_CENTER);
                LogUtils.log("TesterLog-Text", "点击字体Middle对齐按钮");
                break;
            case R.id.btn_align_right:
                // ALIGN_OPPOSITE is the right edge for left-to-right text.
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                SecondaryTracker.sendEvent(context, "Text", "ImageTextFragment", "TextAlignmentRight");
                AnalyticsUtils.logEvent("TextAlignmentRight");
                ViewUtils.setAlignment(textAlignLayout, Layout.Alignment.ALIGN_OPPOSITE);
                LogUtils.log("TesterLog-Text", "点击字体Right对齐");
                break;
            default:
                break;
        }
        // The alignment is set only on a real text item, and the item view is then redrawn; for
        // example, tapping middle sets ALIGN_CENTER on the item and highlights the middle button.
        TextItem textItem = ItemManager.getInstance().getSelectedTextItem();
        if (ItemUtils.isTextItem(textItem) && alignment != null) {
            textItem.setAlignment(alignment);
            refreshItemView();
        }
    }

    /**
     * Opens the font tab with TextFontPanel: sizes the panel to 265 dp, raises the alignment-bar
     * margin to 325 dp, hides the ad layout, toolbar, edit layout, space and doodle view, then
     * exits input mode.
     */
    private void getBackgroundView() {
        setPanelHeight(ScreenUtils.dp2px(context, 265f));
        setBottomMargin(ScreenUtils.dp2px(context, 265f + 60f));
        enableRemove = false;
        setAdLayoutVisible(false);
        setTopToolBarVisible(false);
        ViewUtils.selectChild(mTextTabLayout, mBtnFont);
        ViewUtils.setVisible(mBottomChildLayout, true);
        ViewUtils.setVisible(editTextLayout, false);
        ViewUtils.setVisible(mSpace, false);
        ViewUtils.setVisibility(getDoodleView(), View.GONE);

        TextFontPanel microFragment = new TextFontPanel();
        FragmentTransactionUtils
                .replaceFragment(getChildFragmentManager(), microFragment, TextFontPanel.class);
        ((TextEditPresenter) presenter).exitInputMode();
    }

    /**
     * Takes the same steps as the font tab, but selects the color button and shows TextColorPanel.
     */
    private void showFontColorPanel() {
        setPanelHeight(ScreenUtils.dp2px(context, 265f));
        setBottomMargin(ScreenUtils.dp2px(context, 265f + 60f));
        enableRemove = false;
        setAdLayoutVisible(false);
        setTopToolBarVisible(false);
        ViewUtils.selectChild(mTextTabLayout, mBtnFontColor);
        ViewUtils.setVisible(mBottomChildLayout, true);
        ViewUtils.setVisible(editTextLayout, false);
        ViewUtils.setVisible(mSpace, false);
        ViewUtils.setVisibility(getDoodleView(), View.GONE);

        TextColorPanel microFragment = new TextColorPanel();
        FragmentTransactionUtils
                .replaceFragment(getChildFragmentManager(), microFragment, TextColorPanel.class);
        ((TextEditPresenter) presenter).exitInputMode();
    }

    /**
     * Keyboard tab: sizes the panel to the stored keyboard height and sets enableRemove so a later
     * keyboard close removes the fragment. It also hides the alignment bar and text layout,
     * removes all four child panels and enters input mode.
     */
    private void showKeyboardPanel() {
        setPanelHeight(KeyboardUtil.getKeyboardHeight(context));
        enableRemove = true;
        setAdLayoutVisible(false);
        setTopToolBarVisible(false);
        ViewUtils.setVisible(mBottomChildLayout, true);
        ViewUtils.setVisible(editTextLayout, true);
        ViewUtils.setVisible(mSpace, false);
        ViewUtils.selectChild(mTextTabLayout, mBtnKeyboard);
        ViewUtils.setVisibility(textAlignLayout, View.GONE);
        ViewUtils.setVisibility(mTextLayout, View.GONE);
        ViewUtils.setVisibility(getDoodleView(), View.GONE);
        FragmentTransactionUtils.removeFragment(getChildFragmentManager(), TextFontPanel.class);
        FragmentTransactionUtils.removeFragment(getChildFragmentManager(), TextColorPanel.class);
        FragmentTransactionUtils.removeFragment(getChildFragmentManager(), TextBackgroundPanel.class);
        FragmentTransactionUtils.removeFragment(getChildFragmentManager(), TextSnapPanel.class);

        ((TextEditPresenter) presenter).enterInputMode();
    }

    @Override
    public void onSingleMode(boolean isSingleMode) {
        // The activity's apply button is shown only in single mode.
        ViewUtils.setVisible(applyEditView, isSingleMode);
    }

    @Override
    public void onAlignmentChanged(int validTextLineCount, Layout.Alignment alignment) {
        // The bar shows an alignment only from two valid lines up; with 0 or 1 line it gets null,
        // which clears the selection.
        ViewUtils
                .setAlignment(textAlignLayout, validTextLineCount < 2 ? null : alignment);
    }

    @Override
    public void onSoftKeyboardChanged(final int softKeyboardHeight, final boolean isOpen) {
        LogUtils.log("ImageTextFragment",
                "Soft keyboard status: isOpen=" + isOpen + ", " + "softKeyboardHeight = "
                        + softKeyboardHeight);
        // Keyboard opened: the panel takes the keyboard's height and enableRemove is set. The mode
        // key is removed from the arguments, so later reads of the mode get the default 4.
        if (isOpen) {
            LogUtils.log("ImageTextFragment", "软键盘打开");
            ((TextEditPresenter) presenter).enterInputMode();
            setPanelHeight(softKeyboardHeight);
            ViewUtils.setVisible(mTextLayout, false);
            ViewUtils.setVisible(editTextLayout, true);
            ViewUtils.setVisible(mBottomChildLayout, true);
            ViewUtils.setVisible(textAlignLayout, false);
            ViewUtils.setVisible(mSpace, false);
            ViewUtils.setVisible(getDoodleView(), false);
            enableRemove = true;
            if (getArguments() != null) {
                setTopToolBarVisible(false);
                setAdLayoutVisible(false);
                getArguments().remove("EXTRA_KEY_EDIT_TEXT_MODE");
            }
        } else {
            LogUtils.log("ImageTextFragment", "软键盘关闭");
            // Keyboard closed: in keyboard mode this ends editing by removing the fragment.
            // Otherwise, if the edit layout is shown, the panel is hidden, enableRemove is set and
            // the keyboard is reopened, so the next close removes the fragment.
            if (enableRemove) {
                FragmentFactory.removeFragment(activity, ImageTextFragment.class);
            } else {
                if (editTextLayout.isShown()) {
                    ViewUtils.setVisible(mBottomChildLayout, false);
                    enableRemove = true;
                    KeyboardUtil.showKeyboard(editText);
                }
            }
        }
    }

    public final void updateDisplaySize() {
        // Returns early when called before the fragment is attached or after it is detached.
        if (!isAdded() || activity == null) {
            return;
        }
        // Alignment
        View centerView = ViewUtils.findView(textAlignLayout, R.id.btn_align_middle);
        View leftView = ViewUtils.findView(textAlignLayout, R.id.btn_align_left);
        View rightView = ViewUtils.findView(textAlignLayout, R.id.btn_align_right);
        View.OnClickListener listener = new AlignmentClickListener(this);
        ViewUtils.setOnClickListener(centerView, listener);
        ViewUtils.setOnClickListener(leftView, listener);
        ViewUtils.setOnClickListener(rightView, listener);

        // Set default.
        TextItem textItem = ItemUtils.getSelectedTextItem();
        // The bar is visible only for items with two or more lines; a one-line item hides it and
        // passes null as the alignment.
        boolean show = textItem != null && textItem.getLineCount() >= 2;
        ViewUtils.setVisible(textAlignLayout, show);
        Layout.Alignment alignment =
                textItem == null || !show ? null : textItem.getAlignment();
        ViewUtils.setAlignment(textAlignLayout, alignment);
    }

    /**
     * Applies the same visibility and selection rule as the end of updateDisplaySize to a given
     * item, without rebinding the click listeners.
     */
    public final void updateAlignmentState(TextItem textItem) {
        boolean show = textItem != null && textItem.getLineCount() >= 2;
        ViewUtils.setVisible(textAlignLayout, show);
        Layout.Alignment alignment =
                textItem == null || !show ? null : textItem.getAlignment();
        ViewUtils.setAlignment(textAlignLayout, alignment);
    }

    /**
     * The cast requires textAlignLayout's layout params to be MarginLayoutParams; the params are
     * written back only when the margin changes, which avoids a needless layout request.
     */
    void setBottomMargin(int heightPx) {
        if (textAlignLayout == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) textAlignLayout.getLayoutParams();
        if (params.bottomMargin != heightPx) {
            params.bottomMargin = heightPx;
            textAlignLayout.setLayoutParams(params);
        }
    }

    /**
     * Writes the height only when it differs; switching from the keyboard height to a tab's 265 dp
     * writes once, and a repeat of the same tab writes nothing.
     */
    private void setPanelHeight(int height) {
        ViewGroup.LayoutParams params = mBottomChildLayout.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            mBottomChildLayout.setLayoutParams(params);
        }
    }

    /**
     * Pushes the item's state to the child panels that currently exist; the null checks skip
     * panels that are not added, and the snap panel syncs only its switch.
     */
    public final void updatePanelsItem(TextItem textItem) {
        Fragment fragment = FragmentFactory.findFragmentByClass(getChildFragmentManager(),
                TextColorPanel.class);
        if (fragment != null) {
            ((TextColorPanel) fragment).setItemState(textItem);
        }
        fragment = FragmentFactory.findFragmentByClass(getChildFragmentManager(),
                TextBackgroundPanel.class);
        if (fragment != null) {
            ((TextBackgroundPanel) fragment).setItemState(textItem);
        }
        fragment = FragmentFactory.findFragmentByClass(getChildFragmentManager(),
                TextSnapPanel.class);
        if (fragment != null) {
            ((TextSnapPanel) fragment).syncSnapSwitch(textItem);
        }
        fragment = FragmentFactory.findFragmentByClass(getChildFragmentManager(),
                TextFontPanel.class);
        if (fragment != null) {
            ((TextFontPanel) fragment).setItemState(textItem);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is saved as true only when the edit layout is not showing, so a restored
        // fragment whose edit layout was visible does not remove itself on the next keyboard
        // close.
        enableRemove = enableRemove && !editTextLayout.isShown();
        LogUtils.log("ImageTextBundle", "saveEnableRemove : " + enableRemove);
        outState.putBoolean("KEY_ENABLE_REMOVE", enableRemove);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reads back the flag saved under KEY_ENABLE_REMOVE, through ImageTextBundle.
        enableRemove = ImageTextBundle.restoreEnableRemove(savedInstanceState);
    }

}
