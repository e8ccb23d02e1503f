/*
 * Builds and drives the photo filter menu: two tabs switch between a filter thumbnail list and an
 * adjust tool list that shares one seek bar. It also sets up a strength panel for the filter alpha
 * and a tint panel with colour swatches for highlights and shadows. Every view is looked up in the
 * host activity, so initFilterViews needs the activity set by onAttach and needs the activity's
 * menu layouts in place. The package's listener classes receive this fragment, read or write its
 * filterParams, selectedAdjust, selectedTab and tintMode directly, and call back into the update
 * methods here to keep the controls in step. Subclasses provide the layout and log tag and may
 * override the empty hooks.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalralin.baseutils.utils.AnimUtils;
import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.RecyclerItemClickHelper;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.adapter.FilterThumbnailAdapter;
import com.jalralin.collagemaker.activity.adapter.ItemSpaceDecoration;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.widget.CheckCircleView;
import com.jalralin.collagemaker.activity.widget.SeekBarWithTextView;
import com.jalralin.collagemaker.common.DeviceUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.photoproc.filter.FilterAdapter;
import com.jalralin.collagemaker.photoproc.filter.FilterInfo;
import com.jalralin.collagemaker.photoproc.filter.FilterItem;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.filter.FilterParser;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterFragment extends Fragment {
    /**
     * The one parameter set that every slider, swatch and listener in this package edits; the
     * update methods read it back to position the controls.
     */
    public FilterParams filterParams = new FilterParams();
    /**
     * Mode 0 makes refreshStrengthSeekBar hide the strength panel, and it is the only mode in
     * which updateHintState shows the hint.
     */
    public int currentMode = 0;
    public AppCompatActivity activity;
    /**
     * Application context, not the activity, used for dimension conversion, layout managers and
     * tracking events.
     */
    public Context context = CollageMakerApplication.getAppContext();
    /**
     * Position in the adjust tool list, matching the ADJUST_ constants; -1 means none chosen yet,
     * and initFilterViews turns it into 0 before using it as an adapter position.
     */
    public int selectedAdjust = -1;
    /**
     * 0 shows the filter list and 1 the adjust list; TintTabSelectListener records it and
     * initFilterViews restores it.
     */
    protected int selectedTab = 0;
    protected Unbinder unbinder;
    protected ImageView compareButton;
    protected FrameLayout filterMenuLayout;
    protected FrameLayout filterListLayout;
    protected FrameLayout filterAdjustLayout;
    protected RecyclerView filterListView;
    protected boolean changed;
    // 0: highlights tint, 1: shadows tint
    protected int tintMode = 0;
    /**
     * Positions of the adjust items in the order initFilterViews adds them; AdjustSeekListener and
     * FilterItemClickListener use the same numbers as literals, so reordering the list means
     * changing all three.
     */
    private final int ADJUST_LIGHTNESS = 0;
    private final int ADJUST_CONTRAST = 1;
    private final int ADJUST_WARMTH = 2;
    private final int ADJUST_SATURATION = 3;
    private final int ADJUST_FADE = 4;
    private final int ADJUST_HIGHLIGHT = 5;
    private final int ADJUST_SHADOW = 6;
    private final int ADJUST_TINT = 7;
    private final int ADJUST_HUE = 8;
    private final int ADJUST_VIGNETTE = 9;
    private final int ADJUST_SHARPEN = 10;
    private final int ADJUST_GRAIN = 11;
    /**
     * Package-private so FilterItemClickListener and TintApplyClickListener can show and hide the
     * tint panel.
     */
    FrameLayout tintAdjustLayout;
    private FrameLayout strengthAdjustLayout;
    private SeekBarWithTextView adjustSeekBar;
    private LinearLayout tintColorButtons;
    private SeekBarWithTextView tintIntensitySeekBar;
    private SeekBarWithTextView filterAlphaSeekBar;
    /**
     * Swatch colours for the shadows tint, one button per entry, indexed by each button's tag;
     * entry 0 is 0, which the tint code treats as no tint.
     */
    final int[] tintColorPalette = new int[]{
            0,
            -45747,
            -753630,
            -13056,
            -8269183,
            -9321002,
            -16747844,
            -10080879
    };
    /**
     * Swatch colours for the highlights tint, indexed by the same tags as tintColorPalette, so
     * both arrays must keep the same length (8 entries each).
     */
    final int[] tintColorPaletteAlt = new int[]{
            0,
            -1076602,
            -1388894,
            -859780,
            -5968466,
            -7742235,
            -13726776,
            -3303195
    };

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        // The cast throws ClassCastException if the host is not an AppCompatActivity;
        // initFilterViews depends on this field for every view lookup.
        activity = (AppCompatActivity) a;
        LogUtils.log("BaseFragment", "attach to ImageEditActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // Binds the subclass's annotated views to the inflated root; the returned unbinder is kept
        // in the field.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A clickable root consumes the touches that reach it, so they do not fall through to
        // views behind the fragment.
        if (view != null) view.setClickable(true);
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log(getLogTag(), "onViewCreated: savedInstanceState=" + savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log(getLogTag(), "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log(getLogTag(), "onDestroyView");
    }

    protected abstract int getLayoutId();

    protected abstract String getLogTag();

    /**
     * Must run after onAttach and once the activity's layout holds filter_menu_layout,
     * tint_adjust_layout and strength_adjust_layout, because every lookup goes through
     * activity.findViewById and a missing id would throw a NullPointerException on the next call.
     */
    protected final void initFilterViews() {
        filterMenuLayout = (FrameLayout) activity.findViewById(R.id.filter_menu_layout);

        filterListLayout = (FrameLayout) filterMenuLayout.findViewById(R.id.filter_list_layout);

        filterListView = (RecyclerView) filterListLayout.findViewById(R.id.filter_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterListView.setLayoutManager(layoutManager);

        ItemSpaceDecoration decoration = new ItemSpaceDecoration(ScreenUtils.dp2px(context, 10.0f));
        filterListView.addItemDecoration(decoration);

        filterListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With no item animator, adapter change notifications redraw items without the default
        // change animation.
        filterListView.setItemAnimator(null);

        filterAdjustLayout = (FrameLayout) filterMenuLayout.findViewById(R.id.filter_adjust_layout);
        filterAdjustLayout.setVisibility(View.GONE);

        RecyclerView adjustListView = (RecyclerView) filterAdjustLayout.findViewById(R.id.tools_recycler_view);
        LinearLayoutManager adjustFilterLayoutManager = new LinearLayoutManager(context);
        adjustFilterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adjustListView.setLayoutManager(adjustFilterLayoutManager);

        ItemSpaceDecoration itemDecoration = new ItemSpaceDecoration(ScreenUtils.dp2px(context, 12.0f));
        adjustListView.addItemDecoration(itemDecoration);

        FilterAdapter adjustFilterAdapter = new FilterAdapter(context);
        adjustListView.setClipToPadding(false);
        adjustListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adjustListView.setItemAnimator(null);

        // The order here fixes the positions that the ADJUST_ constants and the listeners rely on.
        List<FilterItem> adjustFilterItems = new ArrayList<>();
        adjustFilterItems.add(new FilterItem(R.string.lightness, R.drawable.icon_lightness));
        adjustFilterItems.add(new FilterItem(R.string.contrast, R.drawable.icon_contrast));
        adjustFilterItems.add(new FilterItem(R.string.warmth, R.drawable.icon_warmth));
        adjustFilterItems.add(new FilterItem(R.string.saturation, R.drawable.icon_saturation));
        adjustFilterItems.add(new FilterItem(R.string.fade, R.drawable.ic_icon_fade));
        adjustFilterItems.add(new FilterItem(R.string.highlights, R.drawable.icon_highlight));
        adjustFilterItems.add(new FilterItem(R.string.shadows, R.drawable.icon_shadow));
        adjustFilterItems.add(new FilterItem(R.string.tint, R.drawable.icon_tint));
        adjustFilterItems.add(new FilterItem(R.string.hue, R.drawable.icon_hue));
        adjustFilterItems.add(new FilterItem(R.string.vignette, R.drawable.icon_vignette));
        adjustFilterItems.add(new FilterItem(R.string.sharpen, R.drawable.icon_sharpen));

        // Grain is left out on low-end devices, so there the list ends at sharpen, position 10.
        if (!DeviceUtils.isLowEndDevice(getContext())) {
            adjustFilterItems.add(new FilterItem(R.string.grain, R.drawable.icon_grain));
        }

        adjustFilterAdapter.setItems(adjustFilterItems);

        adjustListView.setAdapter(adjustFilterAdapter);
        RecyclerItemClickHelper.addTo(adjustListView).setOnItemClickListener(new FilterItemClickListener(this));

        adjustSeekBar = (SeekBarWithTextView) filterAdjustLayout.findViewById(R.id.adjust_seekbar);
        adjustSeekBar.setSeekListener(new AdjustSeekListener(this));
        // -1 becomes lightness, so the adapter selection, the scroll target and
        // updateAdjustSeekBar all get a valid position.
        if (selectedAdjust == -1) {
            selectedAdjust = 0;
        }
        adjustFilterAdapter.setSelectedPosition(selectedAdjust);
        adjustListView.smoothScrollToPosition(selectedAdjust);
        updateAdjustSeekBar();

        TabLayout tabLayout = (TabLayout) filterMenuLayout.findViewById(R.id.tabs);
        // Tab positions 0 and 1 match the selectedTab values.
        TabLayout.Tab filterTab = tabLayout.newTab();
        filterTab.setText(R.string.filter);
        tabLayout.addTab(filterTab);

        TabLayout.Tab adjustTab = tabLayout.newTab();
        adjustTab.setText(R.string.adjust);
        tabLayout.addTab(adjustTab);

        tabLayout.post(new TabLayoutPadder(this, tabLayout));

        // The saved tab is selected before the listener is added, so this select() does not run
        // the animated switch; the matching layout is made visible directly instead, and the
        // tracking event names which panel opened.
        tabLayout.getTabAt(selectedTab).select();
        switch (selectedTab) {
            case 0:
                filterListLayout.setVisibility(View.VISIBLE);
                filterAdjustLayout.setVisibility(View.GONE);
                SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Edit", "Filter/Filter");
                break;
            case 1:
                filterListLayout.setVisibility(View.GONE);
                filterAdjustLayout.setVisibility(View.VISIBLE);
                SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Edit", "Filter/Adjust");
                break;
        }

        tabLayout.addOnTabSelectedListener(new TintTabSelectListener(this));

        strengthAdjustLayout = (FrameLayout) activity.findViewById(R.id.strength_adjust_layout);
        ((ImageView) strengthAdjustLayout.findViewById(R.id.strength_apply)).setOnClickListener(new PanelClickListener(this));
        filterAlphaSeekBar = (SeekBarWithTextView) strengthAdjustLayout.findViewById(R.id.filter_alpha_seekbar);
        filterAlphaSeekBar.setSeekListener(new StrengthSeekListener(this));
        filterAlphaSeekBar.setRange(0, 100);
        // Alpha is stored as 0..1 and shown as 0..100: an alpha of 0.75 puts the bar at 75.
        filterAlphaSeekBar.setValue((int) (filterParams.getAlpha() * 100));

        // Sets the tint fields that updateTintButtons and updateTintSeekBar use, so neither may be
        // called before this.
        initTintViews();

        compareButton = (ImageView) activity.findViewById(R.id.compare_btn);
        if (null != compareButton) {
            // Shown only while a mask is being edited and no border is.
            ViewUtils.setVisible(compareButton, (ItemUtils.isMaskEditing() && !ItemUtils.isBorderEditing()));
            compareButton.setOnTouchListener(new CompareTouchListener(this));
        }
    }

    private void initTintViews() {
        tintAdjustLayout = (FrameLayout) activity.findViewById(R.id.tint_adjust_layout);

        // Tab positions 0 and 1 match the tintMode values for highlights and shadows.
        TabLayout tabLayout = (TabLayout) tintAdjustLayout.findViewById(R.id.tint_tabs);
        TabLayout.Tab highlightsTab = tabLayout.newTab();
        highlightsTab.setText(R.string.highlights);
        tabLayout.addTab(highlightsTab);
        TabLayout.Tab shadowsTab = tabLayout.newTab();
        shadowsTab.setText(R.string.shadows);
        tabLayout.addTab(shadowsTab);
        // Posted so the padding runs later on the UI thread, after the current setup has finished.
        tabLayout.post(new TabLayoutPaddingRunnable(this, tabLayout));
        tabLayout.addOnTabSelectedListener(new TintTabListener(this));
        ((ImageView) tintAdjustLayout.findViewById(R.id.tint_apply)).setOnClickListener(new TintApplyClickListener(this));

        tintColorButtons = (LinearLayout) tintAdjustLayout.findViewById(R.id.tint_color_buttons);
        for (int i = 0; i < tintColorPalette.length; i++) {
            CheckCircleView colorButton = new CheckCircleView(getContext());
            // The tag is the palette index that TintColorClickListener and updateTintButtons read
            // back.
            colorButton.setTag(i);
            colorButton.setOnClickListener(new TintColorClickListener(this));
            // the swatches share the row (a bare view would take all of it) and draw a 28dp circle
            colorButton.setDiameter(ScreenUtils.dp2px(context, 28));
            tintColorButtons.addView(colorButton, new LinearLayout.LayoutParams(0, ScreenUtils.dp2px(context, 40), 1));
        }
        updateTintButtons();

        tintIntensitySeekBar = (SeekBarWithTextView) tintAdjustLayout.findViewById(R.id.tint_intensity_seekbar);
        tintIntensitySeekBar.setRange(0, 100);
        tintIntensitySeekBar.setSeekListener(new TintIntensitySeekListener(this));
        updateTintSeekBar();
    }

    /**
     * Shows the intensity of the current mode's tint on a 0..100 scale, so 0.5 gives 50; when that
     * tint's colour is 0, meaning no tint, the bar is disabled and reset to 0.
     */
    void updateTintSeekBar() {
        switch (tintMode) {
            case 0:
                if (filterParams.getHighlightsTintColor() != 0) {
                    tintIntensitySeekBar.setControlEnabled(true);
                    tintIntensitySeekBar.setValue((int) (filterParams.getHighlightsTintIntensity() * 100));
                } else {
                    tintIntensitySeekBar.setControlEnabled(false);
                    tintIntensitySeekBar.setValue(0);
                }
                break;
            case 1:
                if (filterParams.getShadowsTintColor() != 0) {
                    tintIntensitySeekBar.setControlEnabled(true);
                    tintIntensitySeekBar.setValue((int) (filterParams.getShadowsTintIntensity() * 100));
                } else {
                    tintIntensitySeekBar.setControlEnabled(false);
                    tintIntensitySeekBar.setValue(0);
                }
                break;
        }
    }

    /**
     * Marks the swatch whose palette entry equals the current mode's tint colour and repaints the
     * fills for that mode; highlights compare and fill with tintColorPaletteAlt, shadows with
     * tintColorPalette, and swatch 0 is always filled white.
     */
    void updateTintButtons() {
        int tintColorButtonsCount = tintColorButtons.getChildCount();
        for (int i = 0; i < tintColorButtonsCount; i++) {
            View child = tintColorButtons.getChildAt(i);
            if (child instanceof CheckCircleView) {
                CheckCircleView colorButton = (CheckCircleView) child;
                // Tags are set as Integer in initTintViews; only CheckCircleView children are
                // touched.
                int index = (Integer) colorButton.getTag();
                colorButton.setHighlighted((tintMode == 0 ? (filterParams.getHighlightsTintColor() == tintColorPaletteAlt[index]) : (filterParams.getShadowsTintColor() == tintColorPalette[index])));
                colorButton.setFillColor(index == 0 ? 0xffffffff : (tintMode == 1 ? tintColorPalette[index] : tintColorPaletteAlt[index]));
            }
        }
    }

    /**
     * Re-syncs the adjust list's selection and scroll position with selectedAdjust after it was
     * changed elsewhere; needs initFilterViews to have run first.
     */
    public final void refreshAdjustList() {
        RecyclerView adjustListView = (RecyclerView) filterAdjustLayout.findViewById(R.id.tools_recycler_view);
        adjustListView.smoothScrollToPosition(selectedAdjust);
        ((FilterAdapter) adjustListView.getAdapter()).setSelectedPosition(selectedAdjust);
    }

    protected void onStrengthUpdated() {
    }

    protected final void refreshStrengthSeekBar() {
        // In mode 0 the strength panel is hidden; otherwise the bar shows alpha times 100.
        if (currentMode == 0) {
            hideStrengthLayout();
        } else {
            // Null until initFilterViews has run, so a call before that skips the update.
            if (filterAlphaSeekBar != null) {
                filterAlphaSeekBar.setValue((int) (filterParams.getAlpha() * 100));
            }
        }
    }

    /**
     * Reverses AdjustSeekListener's mappings for the selected tool: it sets the bar's range, then
     * places the stored value on it, and it sends a tracking event with the tool index on every
     * call.
     */
    protected final void updateAdjustSeekBar() {
        SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Adjust", "" + selectedAdjust);
        switch (selectedAdjust) {
            case ADJUST_LIGHTNESS:
                adjustSeekBar.setRange(-50, 50);
                adjustSeekBar.setValue((int) (filterParams.getLightness() * 50));
                break;
            case ADJUST_CONTRAST:
                adjustSeekBar.setRange(-50, 50);
                // Contrast 1.15 gives 0.15 * 50 / 0.3 = 25, the progress that wrote it.
                adjustSeekBar.setValue((int) ((filterParams.getContrast() - 1) * 50 / 0.3f));
                break;
            case ADJUST_SATURATION:
                adjustSeekBar.setRange(-50, 50);
                // Positive saturation was stretched by 1.05 when written, so it is divided back: a
                // stored 2.05 gives 1.05 / 1.05 = 1, hence 50, while a stored 0.5 gives -0.5,
                // hence -25.
                float saturation = (filterParams.getSaturation() - 1);
                if (saturation > 0) {
                    saturation = saturation / 1.05f;
                }
                adjustSeekBar.setValue((int) (saturation * 50));
                break;
            case ADJUST_HIGHLIGHT:
                adjustSeekBar.setRange(-50, 50);
                // Highlights 1.75 gives 0.75 * 50 / 0.75 = 50; shadows below use 0.55 the same
                // way.
                adjustSeekBar.setValue((int) ((filterParams.getHighlights() - 1) * 50 / 0.75f));
                break;
            case ADJUST_SHADOW:
                adjustSeekBar.setRange(-50, 50);
                adjustSeekBar.setValue((int) ((filterParams.getShadows() - 1) * 50 / 0.55f));
                break;
            case ADJUST_TINT:
                // Tint is edited in its own panel, so the bar is left as it is.
                break;
            case ADJUST_HUE:
                adjustSeekBar.setRange(-50, 50);
                // Hue 4 gives 20, the inverse of progress / 5.
                adjustSeekBar.setValue((int) (filterParams.getHue() * 5));
                break;
            case ADJUST_WARMTH:
                adjustSeekBar.setRange(-50, 50);
                adjustSeekBar.setValue((int) (filterParams.getWarmth() * 50));
                break;
            case ADJUST_FADE:
                adjustSeekBar.setRange(0, 100);
                adjustSeekBar.setValue((int) (filterParams.getFade() * 100));
                break;
            case ADJUST_VIGNETTE:
                adjustSeekBar.setRange(0, 100);
                adjustSeekBar.setValue((int) (filterParams.getVignette() * 100));
                break;
            case ADJUST_SHARPEN:
                adjustSeekBar.setRange(0, 100);
                // Sharpen starts at 0.11: a stored 0.41 gives 0.30 * 100 / 0.6 = 50.
                adjustSeekBar.setValue((int) ((filterParams.getSharpen() - 0.11f) * 100 / 0.6f));
                break;
            case ADJUST_GRAIN:
                adjustSeekBar.setRange(0, 100);
                // Grain spans 0..0.04, so 0.02 gives 50.
                adjustSeekBar.setValue((int) ((filterParams.getGrain()) * 100 / 0.04f));
                break;
        }
    }

    /**
     * Shows the hint on the first thumbnail only in mode 0 with empty parameters, and notifies
     * item 0 only when the flag actually flips; nothing happens while the list has no adapter.
     */
    protected final void updateHintState() {
        RecyclerView filterListView = (RecyclerView) filterListLayout.findViewById(R.id.filter_list);
        FilterThumbnailAdapter adapter = (FilterThumbnailAdapter) filterListView.getAdapter();
        if (adapter != null) {
            if (currentMode == 0 && filterParams.isEmpty()) {
                if (!adapter.isShowingHint()) {
                    adapter.setShowingHint(true);
                    adapter.notifyItemChanged(0);
                }
            } else if (adapter.isShowingHint()) {
                adapter.setShowingHint(false);
                adapter.notifyItemChanged(0);
            }
        }
    }

    protected void onHintVisibilityChanged(boolean hintVisible) {
    }

    /**
     * Uses the animated show on API levels above 20 and the legacy one otherwise, then syncs the
     * strength bar with alpha times 100 and calls the onStrengthUpdated hook.
     */
    public final void showStrengthLayout() {
        if (Build.VERSION.SDK_INT > 20) {
            AnimUtils.showAnimated(this, strengthAdjustLayout);
        } else {
            AnimUtils.showLegacy(this, strengthAdjustLayout);
        }
        ((SeekBarWithTextView) strengthAdjustLayout.findViewById(R.id.filter_alpha_seekbar)).setValue((int) (filterParams.getAlpha() * 100));
        onStrengthUpdated();
    }

    void hideStrengthLayout() {
        if (Build.VERSION.SDK_INT > 20) {
            AnimUtils.hideAnimated(this, strengthAdjustLayout);
        } else {
            AnimUtils.hideLegacy(this, strengthAdjustLayout);
        }
    }

    protected void onFilterReset() {
    }

    protected void onTabChanged() {
    }

    protected void onAdjustStopped() {
    }

    // Reading stops at the first empty line.
    private String readFilterJson() {
        // Lines are joined with no separator, and end of stream (readLine gives null) ends the
        // loop just like an empty line; any exception is logged and leaves the result null.
        String result = null;
        BufferedReader reader = null;
        try {
            InputStream filterInputStream = getResources().openRawResource(R.raw.filter_list);
            reader = new BufferedReader(new InputStreamReader(filterInputStream));
            StringBuilder builder = new StringBuilder();
            String aux = "";
            while (!TextUtils.isEmpty((aux = reader.readLine()))) {
                builder.append(aux);
            }
            result = builder.toString();
        } catch (Exception e) {
            LogUtils.log(getLogTag(), "readJsonFromFile error :" + e);
            e.printStackTrace();
        } finally {
            // The reader is closed whether or not reading failed; a failure while closing is
            // ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;

    }

    public final List<FilterInfo> getFilters() {
        // If the list is null or empty, this fragment's class is removed through FragmentFactory,
        // yet the same null or empty list is still returned, so callers must check it.
        List<FilterInfo> filters = FilterParser.parse(readFilterJson());
        if (filters == null || filters.size() == 0) {
            LogUtils.log(getLogTag(), "getFilters null");
            FragmentFactory.removeFragment(activity, getClass());
        }
        return filters;
    }

    protected final void showToast(Object obj) {
        // Posts obj on the event bus along with the activity; what gets shown is up to the
        // subscriber.
        EventBusManager.getInstance().post(activity, obj);
    }
}
