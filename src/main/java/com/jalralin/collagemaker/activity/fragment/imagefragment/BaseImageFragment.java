/*
 * Base for the image-editing panels that open over the photo editor. When its view is created, it
 * collects the host activity's canvas, text, background and menu views, computes the preview area
 * and hides host chrome according to boolean hooks; when its view is destroyed, a paired set of
 * hooks restores that chrome. Sizing runs through updateDisplaySize, which asks the subclass's
 * calculateDisplayRect for the usable area, fits the preview ratio inside it and hands the result
 * to the drag helper and the presenter. Many helpers first check whether the host is
 * ImageEditActivity or ImageFreeActivity and do nothing for other hosts.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.widget.AnimCircleView;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.fragment.filter.BaseMvpFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentUtils;
import com.jalralin.collagemaker.activity.widget.EditLayoutView;
import com.jalralin.collagemaker.activity.widget.EditToolsMenuLayout;
import com.jalralin.collagemaker.advertisement.AdUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.mvp.view.ImageFragmentView;
import com.jalralin.collagemaker.photoproc.freeitem.FreeItemView;
import com.jalralin.collagemaker.photoproc.graphicsitems.BackgroundView;
import com.jalralin.collagemaker.photoproc.graphicsitems.DoodleView;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemView;
import com.jalralin.collagemaker.photoproc.adjustdrag.ItemAdjustDragHelper;
import com.jalralin.collagemaker.common.ViewUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;

/**
 * V and P tie the fragment to a presenter whose view type it implements; a subclass must supply
 * calculateDisplayRect and overrides only the boolean hooks whose defaults it wants changed.
 */
public abstract class BaseImageFragment<V extends ImageFragmentView, P extends BaseImagePresenter<V>> extends
        BaseMvpFragment<V, P> implements ImageFragmentView<P> {

    protected ItemView itemView;
    protected DoodleView doodleView;
    protected View middleLayout;
    protected EditLayoutView editLayout;
    protected EditText editText;
    protected ViewGroup textAlignLayout;
    protected ViewGroup editTextLayout;
    protected LinearLayout ratioAndBgLayout;
    protected BackgroundView backgroundView;
    protected EditToolsMenuLayout toolsMenuLayout;
    protected FrameLayout bottomLayout;

    /**
     * Collage container taken from ItemManager when the view is created; isEditItemReady fetches
     * it again if it is still null.
     */
    protected GridContainerItem gridContainerItem;
    /**
     * maxDisplaySize is the area the subclass allows for the canvas; previewRect is the
     * ratio-fitted rectangle inside it, and it stays null when calculateDisplayRect returned null.
     */
    protected Rect maxDisplaySize, previewRect;
    /**
     * Orientation used for the last size computation, compared in onConfigurationChanged so the
     * size is recomputed only on a real change.
     */
    protected int orientation;

    /**
     * Set only when the host is ImageFreeActivity and null otherwise, so every use is
     * null-checked.
     */
    protected FreeItemView freeItemView;
    protected TextView freeSaveView;
    protected ImageView freeBackView, freeAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.log(getLogTag(), "isGridContainerItemValid=" + ItemUtils.hasCollageHolder());
        LogUtils.log(getLogTag(), "gridImageItemSize=" + ItemUtils.getPhotoCount());
        // The cast requires the manager's container item to be a GridContainerItem; the log calls
        // above only record state.
        gridContainerItem = (GridContainerItem) ItemManager.getInstance().containerItem;
        LogUtils.log(getLogTag(), "mGridContainerItem=" + gridContainerItem);
        // Free-mode views are looked up only in ImageFreeActivity; the lookups below run in every
        // host and leave a field null where the host layout has no such id.
        if (activity instanceof ImageFreeActivity) {
            freeItemView = ((ImageFreeActivity) activity).getFreeItemView();
            freeBackView = (ImageView) activity.findViewById(R.id.free_back);
            freeSaveView = (TextView) activity.findViewById(R.id.free_save);
            freeAdView = (ImageView) activity.findViewById(R.id.free_ad);
        }
        itemView = (ItemView) activity.findViewById(R.id.item_view);
        doodleView = (DoodleView) activity.findViewById(R.id.doodle_view);
        editText = (EditText) activity.findViewById(R.id.edittext_input);
        textAlignLayout = (ViewGroup) activity.findViewById(R.id.text_align_layout);
        editTextLayout = (ViewGroup) activity.findViewById(R.id.edit_text_layout);
        backgroundView = (BackgroundView) activity.findViewById(R.id.background_view);
        middleLayout = activity.findViewById(R.id.middle_layout);
        editLayout = (EditLayoutView) activity.findViewById(R.id.edit_layout);
        toolsMenuLayout = (EditToolsMenuLayout) activity.findViewById(R.id.edit_tools_menu);
        ratioAndBgLayout = (LinearLayout) activity.findViewById(R.id.ratio_and_bg_layout);
        bottomLayout = (FrameLayout) activity.findViewById(R.id.bottom_layout);
        // Host views are looked up before the superclass inflates the fragment's own layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // Ratio of the selected photo in original mode, otherwise the template ratio.
    protected float getPreviewScale() {
        if (ItemUtils.isMaskEditing()) {
            if (ItemUtils.isOriginalMode()) {
                GraphicsItem photoItem = ItemUtils.getSelectedPhotoItem();
                if (ItemUtils.isPhotoItem(photoItem)) {
                    return ItemUtils.getItemAspectRatio(photoItem);
                }
            }
        }
        return ItemUtils.getTemplateRatio(context, ItemUtils.isMaskEditing());
    }

    /**
     * Returns the pixel area the canvas may use within the given edit-area width and height;
     * returning null leaves previewRect null.
     */
    protected abstract Rect calculateDisplayRect(int availableWidth, int availableHeight);

    public final Rect getMaxDisplaySize() {
        return maxDisplaySize;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets recompute the display size on a configuration change, and only when the
        // orientation really differs; phones keep the size from onViewCreated.
        if (ScreenUtils.isTablet(getContext()) && orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            updateDisplaySize();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recording the starting orientation lets onConfigurationChanged detect a later change.
        orientation = getResources().getConfiguration().orientation;
        updateDisplaySize();

        // The On-Create hooks default to false, so the ad layout and top toolbar (in
        // ImageEditActivity) and the tools or bottom menu are hidden while this fragment is open.
        setAdLayoutVisible(shouldShowAdLayoutOnCreate());
        setTopToolBarVisible(shouldShowTopToolBarOnCreate());
        onSingleMode(shouldShowMenuOnCreate());
        // With the default hooks, the ratio and background panel is hidden and the middle layout
        // takes color_3b3d40; onDestroyView undoes both steps.
        if (initTintViews()) {
            ViewUtils.setVisible(ratioAndBgLayout, false);
        }
        if (refreshAdapter()) {
            setMiddleLayoutBackground(true);
        }
    }

    private void updateDisplaySize() {
        Rect outRect = ViewUtils.getEditRect(context);
        // The subclass picks the usable area from the full edit rectangle; the preview ratio is
        // read next, so it reflects the current mask-editing and original-mode state.
        maxDisplaySize = calculateDisplayRect(outRect.width(), outRect.height());
        Rect previewRect1 = null;
        float templateRatio = getPreviewScale();
        if (maxDisplaySize == null) {
            LogUtils.log(getLogTag(), "mMaxDisplaySize == null");
        } else {
            // The 30 dp padding is converted to pixels for this device before getRatioRect fits
            // the ratio inside maxDisplaySize.
            int padding = ScreenUtils.dp2px(context, 30);
            previewRect1 = ViewUtils.getRatioRect(maxDisplaySize, templateRatio, padding);
        }
        previewRect = previewRect1;
        // The drag helper singleton receives every recomputed rect, including null.
        ItemAdjustDragHelper.getInstance(context).setDisplayRect(previewRect);

        // hideStrengthLayout returns true unless the EXTRA_KEY_ENABLED_CHANGED_DISPLAY_SIZE
        // argument is false; only then is the presenter given the new rect and ratio.
        if (hideStrengthLayout()) {
            presenter.onRectChanged(previewRect, templateRatio);
        }

        // Only for ImageTattooFragment: each time the size is computed, the selected photo's URI
        // is stored in preferences as the background pattern URI.
        if (this instanceof ImageTattooFragment) {
            GraphicsItem selectedPhotoItem = ItemUtils.getSelectedPhotoItem();
            if (ItemUtils.isPhotoItem(selectedPhotoItem)) {
                AppPreferences.setBgPatternUri(context, selectedPhotoItem.getImageUri());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the default hook, the presenter receives the ratio to restore, chosen as in
        // getPreviewScale: the selected photo's aspect ratio when mask editing in original mode,
        // otherwise the template ratio.
        if (resetFitLayout()) {
            GraphicsItem photoItem;
            float ratio;
            if (ItemUtils.isMaskEditing() && ItemUtils.isOriginalMode()
                    && ItemUtils.isPhotoItem(photoItem = ItemUtils.getSelectedPhotoItem())) {
                ratio = ItemUtils.getItemAspectRatio(photoItem);
            } else {
                ratio = ItemUtils.getTemplateRatio(context, ItemUtils.isMaskEditing());
            }
            presenter.onScaleChanged(ratio);
        }
        // Tear-down mirrors onViewCreated. The On-Destroy hooks and readFilterJson default to
        // true, so the ad layout, top toolbar and menu reappear, the ratio panel is recalculated
        // and the middle background returns to color_25272a.
        hideSwapToast();
        setAdLayoutVisible(shouldShowAdLayoutOnDestroy());
        setTopToolBarVisible(readFilterJson());
        onSingleMode(shouldShowMenuOnDestroy());
        if (initTintViews()) {
            updateRatioLayout();
        }
        if (refreshAdapter()) {
            setMiddleLayoutBackground(false);
        }
    }

    /**
     * Hooks read in onViewCreated; returning false keeps that element hidden while the fragment is
     * shown.
     */
    protected boolean shouldShowAdLayoutOnCreate() {
        return false;
    }

    protected boolean shouldShowTopToolBarOnCreate() {
        return false;
    }

    protected boolean shouldShowMenuOnCreate() {
        return false;
    }

    /**
     * True when there are no arguments or the flag is absent; the log line only records the
     * arguments and the result.
     */
    protected boolean hideStrengthLayout() {
        boolean enabled = getArguments() == null || getArguments().getBoolean("EXTRA_KEY_ENABLED_CHANGED_DISPLAY_SIZE", true);
        LogUtils.log("BaseAttachFragment", "Arguments=" + getArguments() + ", enabled=" + enabled);
        return getArguments() == null || getArguments().getBoolean("EXTRA_KEY_ENABLED_CHANGED_DISPLAY_SIZE", true);
    }

    /**
     * Hooks read in onDestroyView; returning true restores that element or runs that step when the
     * fragment's view goes away.
     */
    protected boolean resetFitLayout() {
        return true;
    }

    protected boolean shouldShowAdLayoutOnDestroy() {
        return true;
    }

    protected boolean readFilterJson() {
        return true;
    }

    protected boolean shouldShowMenuOnDestroy() {
        return true;
    }

    /**
     * initTintViews and refreshAdapter are read at both creation and destruction, so one override
     * changes both the hiding step and the restoring step.
     */
    protected boolean initTintViews() {
        return true;
    }

    protected boolean refreshAdapter() {
        return true;
    }

    /**
     * Empty by default, for subclasses that react to ad or loading state.
     */
    public void onAdStateChanged(boolean mIsShowAd) {
    }

    public void onLoadingChanged(boolean isLoading) {

    }

    protected final boolean isImageEditActivity() {
        return activity != null && activity instanceof ImageEditActivity;
    }

    /**
     * Besides testing, this fetches the collage container again when the field is null, so the
     * call can set gridContainerItem as a side effect; it also requires an ImageEditActivity host.
     */
    protected final boolean isEditItemReady() {
        if (gridContainerItem == null) {
            gridContainerItem = ItemUtils.getCollageHolder();
        }
        return activity != null && activity instanceof ImageEditActivity
                && gridContainerItem != null;
    }

    @Override
    public final void hideSwapToast() {
        if (isImageEditActivity()) {
            ViewUtils.setVisible(activity.findViewById(R.id.swap_toast_message), false);
        }
    }

    public final void onBackPressedHandled() {

    }

    protected final void setAdLayoutVisible(boolean visible) {
        if (isImageEditActivity()) {
            ViewUtils.setVisible(activity.findViewById(R.id.ad_layout), visible);
        }
    }

    protected final void setTopToolBarVisible(boolean visible) {
        if (isImageEditActivity()) {
            ViewUtils.setVisible(activity.findViewById(R.id.top_tool_bar_layout), visible);
        }
    }

    /**
     * In ImageEditActivity the tools menu's visibility is toggled; in ImageFreeActivity the bottom
     * menu is made invisible rather than gone, so it keeps its space, and its clickable flag
     * follows visibility.
     */
    private void onSingleMode(boolean visible) {
        if (isImageEditActivity()) {
            ViewUtils.setVisible(activity.findViewById(R.id.edit_tools_menu), visible);
        } else if (activity instanceof ImageFreeActivity) {
            View menuView = activity.findViewById(R.id.bottom_menu);
            if (menuView != null) {
                menuView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                menuView.setClickable(visible);
            }
        }
    }

    /**
     * Returns the item view only when isEditItemReady holds; the touch and flip helpers below skip
     * a null result.
     */
    private ItemView onLoadComplete() {
        return isEditItemReady() ? (ItemView) activity.findViewById(R.id.item_view) : null;
    }

    private BackgroundView getBackgroundView() {
        return isEditItemReady() ? (BackgroundView) activity.findViewById(R.id.background_view) : null;
    }

    protected final DoodleView getDoodleView() {
        return isEditItemReady() ? (DoodleView) activity.findViewById(R.id.doodle_view) : null;
    }

    /**
     * Targets the grid canvas in a ready ImageEditActivity, or the free-mode canvas in
     * ImageFreeActivity; in any other case nothing changes.
     */
    protected final void setItemViewEnabled(boolean enabled) {
        if (isEditItemReady()) {
            ((ItemView) activity.findViewById(R.id.item_view)).setItemEnabled(enabled);
        } else if (activity instanceof ImageFreeActivity) {
            if (freeItemView != null) {
                freeItemView.setItemEnabled(enabled);
            }
        }
    }

    @Override
    public final void resetEditLayout() {
        if (isImageEditActivity()) {
            EditLayoutView editLayoutView = (EditLayoutView) activity.findViewById(R.id.edit_layout);
            editLayoutView.reset();
        }
    }

    /**
     * The page change is posted through MiddleLayoutRunnable to the UI thread, so callers may be
     * on another thread; the host and layout checks happen when it runs.
     */
    @Override
    public final void runOnEditLayout(int page) {
        activity.runOnUiThread(new MiddleLayoutRunnable(this, page));
    }

    protected final void hideCircleView() {
        ViewUtils.setVisible((AnimCircleView) activity.findViewById(R.id.circle_view), false);
    }

    /**
     * Redraws the canvas after an item changed.
     */
    protected final void refreshItemView() {
        if (itemView != null) {
            itemView.invalidate();
        }
        if (freeItemView != null) {
            freeItemView.invalidate();
        }
    }

    /**
     * Refreshes the edit layout with the progress value and, in free mode, also redraws the free
     * canvas so it shows the change.
     */
    @Override
    public final void setEditLayoutProgress(int progress) {
        if (editLayout != null) {
            editLayout.refresh(progress);
        }
        if (activity instanceof ImageFreeActivity) {
            if (freeItemView != null) {
                freeItemView.invalidate();
            }
        }
    }

    /**
     * True selects color_3b3d40 while the fragment is open; false restores color_25272a.
     */
    private void setMiddleLayoutBackground(boolean updateBackground) {
        if (middleLayout != null) {
            middleLayout.setBackgroundColor(updateBackground
                    ? getResources().getColor(R.color.color_3b3d40)
                    : getResources().getColor(R.color.color_25272a));
        }
    }

    @Override
    public final void showItemView() {
        ViewUtils.setVisible(onLoadComplete(), true);
    }

    @Override
    public void setMaskBackground(boolean show) {
        if (itemView != null) {
            itemView.showMaskBackground(show);
        }
    }

    @Override
    public final void hideItemView() {
        ViewUtils.setVisible(onLoadComplete(), false);
    }

    public final void showDoodleView() {
        ViewUtils.setVisible(getDoodleView(), true);
    }

    public final void hideDoodleView() {
        ViewUtils.setVisible(getDoodleView(), false);
    }

    @Override
    public void hideBackground() {
        ViewUtils.setVisibility(getBackgroundView(), View.GONE);
    }

    @Override
    public void showBackground() {
        ViewUtils.setVisibility(getBackgroundView(), View.VISIBLE);
    }

    /**
     * Acts only in ImageEditActivity once a collage container is available.
     */
    @Override
    public final void setEditToolsMenuEnabled(boolean enabled) {
        if (isEditItemReady()) {
            if (null != toolsMenuLayout) {
                toolsMenuLayout.setItemsEnabled(enabled);
            }
        }
    }

    @Override
    public final void startFragmentWithArgs(final Class fragmentClass, Bundle bundle, boolean hasAnimation, boolean fromNewAdd) {
        FragmentFactory.addFragmentWithFlag(activity, fragmentClass, bundle, hasAnimation, fromNewAdd);
    }

    /**
     * A null class pops the whole back stack instead.
     */
    @Override
    public final void removeFragment(Class fragmentClass) {
        if (fragmentClass != null) {
            FragmentFactory.removeFragment(activity, fragmentClass);
        } else {
            FragmentFactory.popAllBackStack(activity);
        }
    }

    /**
     * Hiding means switching the edit layout to page 0, and this happens only in
     * ImageEditActivity.
     */
    @Override
    public final void hideEditLayoutView() {
        if (isImageEditActivity()) {
            if (editLayout != null) {
                editLayout.setPage(0);
            }
        }
    }

    public final boolean isEditLayoutShown() {
        return editLayout != null && editLayout.isShowing();
    }

    @Override
    public final boolean isFragmentShown(Class cls) {
        return FragmentUtils.isShowing(activity, cls);
    }

    /**
     * The edit-mode and lock forwards require a ready container; the forwards after them check
     * only the host type.
     */
    @Override
    public final void setActivityEditMode(boolean isEdit) {
        if (isEditItemReady()) {
            ((ImageEditActivity) activity).setActivityEditMode(isEdit);
        }
    }

    @Override
    public final void setActivityLocked(boolean isLock) {
        if (isEditItemReady()) {
            ((ImageEditActivity) activity).setActivityLocked(isLock);
        }
    }

    @Override
    public final void backToGallery() {
        if (isImageEditActivity()) {
            ((ImageEditActivity) activity).backToGallery();
        }
    }

    @Override
    public void applyImagePaths(ArrayList<String> paths) {
        if (isImageEditActivity()) {
            ((ImageEditActivity) activity).applyImagePaths(paths);
        }
    }

    @Override
    public final void setSingleImageMode(boolean single) {
        if (isImageEditActivity()) {
            ((ImageEditActivity) activity).setSingleImageMode(single);
        }
    }

    @Override
    public final void setAddPhotoEnabled(boolean enabled) {
        if (isImageEditActivity()) {
            ((ImageEditActivity) activity).setAddPhotoEnabled(enabled);
        }
    }

    @Override
    public final void setSaveButtonsClickable(boolean clickable) {
        if (isImageEditActivity()) {
            ((ImageEditActivity) activity).setSaveButtonsClickable(clickable);
        }
    }

    @Override
    public final void showStickerFromStore() {
        if (isImageEditActivity()) {
            ((ImageEditActivity) activity).showStickerFromStore();
        }
    }

    public final void setToolsMenuLocked(boolean isLock) {
        if (isImageEditActivity()) {
            if (toolsMenuLayout != null) {
                toolsMenuLayout.setLocked(isLock);
            }
        }
    }

    /**
     * Runs only while mask editing and with an empty back stack, so the menu is not changed while
     * another panel fragment is open.
     */
    @Override
    public final void updateRatioLayout() {
        if (ItemUtils.isMaskEditing() && FragmentFactory.getBackStackCount(activity) == 0) {
            GraphicsItem photoItem = ItemUtils.getSelectedPhotoItem();
            if (photoItem != null && null != toolsMenuLayout) {
                // With shadow disabled and position mode 1, menu index 7 is selected and the ratio
                // and background panel is shown; any other state selects index 1 and hides it. A
                // null selected item or menu leaves everything unchanged.
                if (!ItemUtils.isShadowEnabled() && photoItem.getPositionMode() == 1) {
                    toolsMenuLayout.setMenuIndex(7);
                    ViewUtils.setVisible(ratioAndBgLayout, true);
                } else {
                    toolsMenuLayout.setMenuIndex(1);
                    ViewUtils.setVisible(ratioAndBgLayout, false);
                }
            }
        }
    }

    public final void enableItemViewTouch() {
        ItemView itemView = onLoadComplete();
        if (itemView != null) {
            itemView.setTouchEnabled(true);
        }
    }

    public final void disableItemViewTouch() {
        ItemView itemView = onLoadComplete();
        if (itemView != null) {
            itemView.setTouchEnabled(false);
        }
    }

    public final void enableItemViewFlip() {
        ItemView itemView = onLoadComplete();
        if (itemView != null) {
            itemView.setFlipEnabled(true);
        }
    }

    @Override
    public final void disableItemViewFlip() {
        ItemView itemView = onLoadComplete();
        if (itemView != null) {
            itemView.setFlipEnabled(false);
        }
    }

    /**
     * Free-mode top bar: back and save follow the flag, and the ad icon's animation is started or
     * stopped before its own visibility is set.
     */
    public final void setAdVisible(boolean visible) {
        ViewUtils.setVisible(freeBackView, visible);
        ViewUtils.setVisible(freeSaveView, visible);
        if (visible) {
            AdUtils.startAnimation(freeAdView);
        } else {
            AdUtils.stopAnimation(freeAdView);
        }
        ViewUtils.setVisible(freeAdView, visible);
    }

    @Override
    public final void setPreviewSize(int width, int height) {
        // The preview layout is resized only when isEditItemReady holds; otherwise the call does
        // nothing.
        View previewLayout = isEditItemReady()
                ? activity.findViewById(R.id.preview_layout) : null;
        if (previewLayout != null) {
            ViewGroup.LayoutParams layoutParams = previewLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            previewLayout.setLayoutParams(layoutParams);
            LogUtils.log("BaseAttachFragment", "changed display size success!");
        }
    }

    @Override
    public final void refreshEditLayout() {
        // Redraws the free canvas first when the host is in free mode, then refreshes the edit
        // layout with the fixed value 15.
        if (activity instanceof ImageFreeActivity) {
            if (freeItemView != null) {
                freeItemView.invalidate();
            }
        }
        if (editLayout != null) {
            editLayout.refresh(15);
        }
    }
}
