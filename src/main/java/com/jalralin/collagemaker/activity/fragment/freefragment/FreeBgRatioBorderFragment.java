/*
 * Hosts three tabs in the free-layout editor: ratio, border and background. Each tab shows its own
 * child fragment in the child FragmentManager and hides the other two. Switching tabs shows that
 * tab's selection indicator, draws its button at full opacity and sends a tracking event. A child
 * fragment is created the first time its tab opens and is only shown again after that. The panel
 * opens on the background tab. The apply button removes the whole panel from the activity, and
 * destroying the view hides the activity's shadow view.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentTransactionUtils;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentUtils;
import com.jalralin.collagemaker.appdata.ImageCollageBundle;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.presenter.FreeEditPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class FreeBgRatioBorderFragment extends BaseFreeFragment implements View.OnClickListener {
    @BindView (R.id.selected_ratio)
    View mSelectedRatio;
    @BindView (R.id.selected_border)
    View mSelectedBorder;
    @BindView (R.id.selected_background)
    View mSelectedBackground;
    @BindView (R.id.freeBtn_ratio)
    TextView mBtnRatio;
    @BindView (R.id.freeBtn_border)
    TextView mBtnBorder;
    @BindView (R.id.freeBtn_background)
    TextView mBtnBackground;

    /**
     * The activity's free_shadow view, looked up once in onViewCreated and hidden in
     * onDestroyView.
     */
    private View shadowView;

    @Override
    protected final BasePresenter createPresenter() {
        return new FreeEditPresenter((ImageFreeActivity) getActivity());
    }

    @Override
    protected final String getLogTag() {
        return "FreeBgRatioFreeBorderFragment";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_free_grid_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Making the root clickable means taps on empty parts of the panel are consumed here and
        // do not reach the views behind it.
        view.setClickable(true);
        ViewUtils.applyTypeface(mBtnRatio, context);
        ViewUtils.applyTypeface(mBtnBorder, context);
        ViewUtils.applyTypeface(mBtnBackground, context);
        // Opens on the background tab. On first creation this adds FreeBgListFragment to the child
        // manager.
        onClickView(mBtnBackground);
        View apply = view.findViewById(R.id.free_apply);
        ViewUtils.setOnClickListener(apply,this);
        shadowView=activity.findViewById(R.id.free_shadow);
    }

    @OnClick({R.id.freeBtn_ratio, R.id.freeBtn_border, R.id.freeBtn_background})
    public void onClickView(View view) {
        if (view == mBtnRatio) {
            // Because of the isShowing guard, tapping the tab that is already shown does nothing.
            // No tracking event is sent and no fragment transaction runs.
            if (!FragmentUtils.isShowing(getChildFragmentManager(),
                    FreeRatioFragment.class)) {
                SecondaryTracker.sendEventAfterClear(context,"FreeEdit","BgRatioBorder","Ratio");

                ViewUtils.applyTypeface(context, mBtnRatio);
                ViewUtils.applyTypeface(context, mBtnBorder);
                ViewUtils.applyTypeface(context, mBtnBackground);
                ViewUtils.setVisible(mSelectedRatio, true);
                ViewUtils.setVisible(mSelectedBorder, false);
                ViewUtils.setVisible(mSelectedBackground, false);

                // The active tab is drawn at full opacity and the other two at 0.4, alongside the
                // single visible selection indicator.
                ViewUtils.setAlpha(mBtnRatio, 1f);
                ViewUtils.setAlpha(mBtnBorder, 0.4f);
                ViewUtils.setAlpha(mBtnBackground, 0.4f);

                // Creating the child only on the first visit and showing it afterwards keeps its
                // state when switching tabs. The other two children are then hidden.
                if (getChildFragmentManager().findFragmentByTag("FreeRatioFragment") == null) {
                    FragmentTransactionUtils.addFragment(getChildFragmentManager(),
                            new FreeRatioFragment(),
                            FreeRatioFragment.class);
                } else {
                    FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
                            FreeRatioFragment.class,
                            true);
                }
                FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
                        FreeBorderFragment.class,
                        false);
                FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
                        FreeBgListFragment.class,
                        false);
            }
        } else if (view == mBtnBorder) {
            if (!FragmentUtils.isShowing(getChildFragmentManager(),
                    FreeBorderFragment.class)) {
                SecondaryTracker.sendEventAfterClear(context,"FreeEdit","BgRatioBorder","Border");

                ViewUtils.applyTypeface(context, mBtnRatio);
                ViewUtils.applyTypeface(context, mBtnBorder);
                ViewUtils.applyTypeface(context, mBtnBackground);
                ViewUtils.setVisible(mSelectedRatio, false);
                ViewUtils.setVisible(mSelectedBorder, true);
                ViewUtils.setVisible(mSelectedBackground, false);

                ViewUtils.setAlpha(mBtnRatio, 0.4f);
                ViewUtils.setAlpha(mBtnBorder, 1f);
                ViewUtils.setAlpha(mBtnBackground, 0.4f);

                if (getChildFragmentManager().findFragmentByTag("FreeBorderFragment") == null) {
                    FragmentTransactionUtils.addFragment(getChildFragmentManager(),
                            new FreeBorderFragment(),
                            FreeBorderFragment.class);
                } else {
                    FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
                            FreeBorderFragment.class,
                            true);
                }
                FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
                        FreeRatioFragment.class,
                        false);
                FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
                        FreeBgListFragment.class,
                        false);
            }
        } else if (view == mBtnBackground
                && !FragmentUtils.isShowing(getChildFragmentManager(),
                FreeBgListFragment.class)) {
            SecondaryTracker.sendEventAfterClear(context, "FreeEdit", "BgRatioBorder", "Background");
            ViewUtils.applyTypeface(context, mBtnRatio);
            ViewUtils.applyTypeface(context, mBtnBorder);
            ViewUtils.applyTypeface(context, mBtnBackground);
            ViewUtils.setVisible(mSelectedRatio, false);
            ViewUtils.setVisible(mSelectedBorder, false);
            ViewUtils.setVisible(mSelectedBackground, true);

            ViewUtils.setAlpha(mBtnRatio, 0.4f);
            ViewUtils.setAlpha(mBtnBorder, 0.4f);
            ViewUtils.setAlpha(mBtnBackground, 1f);
            Bundle bundle = new Bundle();
            // Only a newly created list receives this bundle. A list that already exists is shown
            // again with its original arguments.
            bundle.putBoolean("FROM_LAYOUT", true);
            // FreeBgListFragment is tagged by its log tag
            if (getChildFragmentManager().findFragmentByTag("BackgroundFragment") == null) {
                FreeBgListFragment freeBgListFragment = new FreeBgListFragment();
                freeBgListFragment.setArguments(bundle);
                FragmentTransactionUtils.addFragment(getChildFragmentManager(),
                        freeBgListFragment,
                        FreeBgListFragment.class);
            } else {
                FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
                        FreeBgListFragment.class,
                        true);
            }
            FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
                    FreeBorderFragment.class,
                    false);
            FragmentTransactionUtils.showOrHideFragment(getChildFragmentManager(),
                    FreeRatioFragment.class,
                    false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the photo count and border count from ItemUtils into the saved state through
        // ImageCollageBundle.
        ImageCollageBundle.savePhotoCount(outState, ItemUtils.getPhotoCount());
        ImageCollageBundle.saveSelectedTemplate(outState, ItemUtils.getBorderCount());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewUtils.setVisible(shadowView,false);
    }

    @Override
    public void onClick(View view) {
        // Only free_apply is wired to this listener, in onViewCreated. The panel is removed from
        // the activity first, and the Apply event is sent afterwards.
        switch (view.getId()) {
            case R.id.free_apply:
                FragmentFactory.removeFragment(activity,FreeBgRatioBorderFragment.class);
                SecondaryTracker.sendEventAfterClear(context,"FreeEdit","BgRatioBorder","Apply");
                break;
        }
    }
}
