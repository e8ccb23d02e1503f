/*
 * Aspect-ratio panel of the free-layout editor. It lists ratios horizontally through RatioAdapter,
 * and each pick is saved to preferences under FreeRatio and sent to FreeRatioPresenter at once.
 * The ratio in force when the view was built is kept, and carried through saved state, so that
 * cancel can send it back. Apply and cancel then share a single reveal-out animation centred on
 * the CENTRE_X and CENTRE_Y arguments.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.AnimUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.adapter.ItemSpaceDecoration;
import com.jalralin.collagemaker.activity.adapter.RatioAdapter;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.ImageRatioBundle;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.presenter.FreeRatioPresenter;
import com.jalralin.collagemaker.mvp.view.ImageRatioView;
import com.jalralin.collagemaker.photoproc.freeitem.FreeDataManager;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class FreeRatioFragment extends BaseFreeFragment implements RatioAdapter.OnRatioSelectedListener,
        ImageRatioView {
    @BindView(R.id.ratio_recyclerView)
    RecyclerView mRatioRecyclerView;
    @BindView(R.id.ratio_title)
    TextView mRatioTitle;
    @BindView(R.id.adjust_inner_border_layout)
    RelativeLayout mTitleBar;
    /**
     * Ratio that cancel restores. It stays -1 until onViewCreated reads the scale from
     * FreeDataManager.
     */
    private float ratio = -1f;
    private int centreX;
    private int centreY;
    /**
     * Set on the first apply or cancel, so later taps do not start the reveal-out animation again.
     */
    private boolean ratioRequested = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_ratio_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.info("FreeRatioFragment", "onViewCreated: savedInstanceState=" + savedInstanceState);
        ViewUtils.setVisible(mTitleBar, false);
        ViewUtils.applyTypeface(context, mRatioTitle);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRatioRecyclerView.getLayoutParams();
        // The list gets a fixed height of 89dp and a 20dp bottom margin, converted to pixels for
        // this context.
        lp.height = ScreenUtils.dp2px(context, 89f);
        lp.bottomMargin = ScreenUtils.dp2px(context, 20f);

        mRatioRecyclerView.setLayoutParams(lp);

        float scale = FreeDataManager.getInstance().getScale();
        // While selection is locked the adapter is given scale 0. The ratio field below still
        // takes the stored scale.
        if (FreeDataManager.getInstance().isSelectionLocked()) {
            scale = 0;
        }
        mRatioRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRatioRecyclerView.addItemDecoration(new ItemSpaceDecoration(ScreenUtils.dp2px(context, 15f)));
        RatioAdapter freeRatioAdapter = new RatioAdapter(context, scale, (ImageFreeActivity) activity);
        mRatioRecyclerView.setAdapter(freeRatioAdapter);
        freeRatioAdapter.setOnRatioSelectedListener(this);
        this.ratio = FreeDataManager.getInstance().getScale();

        // Without arguments the reveal centre stays at 0, 0.
        if (getArguments() != null) {
            centreX = getArguments().getInt("CENTRE_X");
            centreY = getArguments().getInt("CENTRE_Y");
        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onViewCreated, so a ratio saved before recreation can take the place of the
        // one just read from FreeDataManager.
        ratio = ImageRatioBundle.restorePreviousRatio(savedInstanceState, ratio);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ImageRatioBundle.savePreviousRatio(outState, ratio);
    }

    private void initTintViews() {
        if (!ratioRequested) {
            ratioRequested = true;
            AnimUtils.revealOut(activity, this, centreX, centreY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected final String getLogTag() {
        return "FreeRatioFragment";
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new FreeRatioPresenter((ImageFreeActivity) getActivity());
    }

    @OnClick
    public void onClickBtnApply(View view) {
        initTintViews();
        SecondaryTracker.sendEventAfterClear(context, "FreeEdit", "Ratio", "Apply");
    }

    @OnClick
    public void onClickBtnCancel(View view) {
        ((FreeRatioPresenter) presenter).setRatio(this.ratio);
        initTintViews();
        SecondaryTracker.sendEventAfterClear(context, "FreeEdit", "Ratio", "Cancel");
    }

    @Override
    public final void onRatioSelected(int width, int height) {
        // Width over height in float, so 16 by 9 gives about 1.78 where integer division would
        // give 1. A height of 0 gives Infinity rather than an exception.
        float ratio = width * 1.0f / height;
        AppPreferences.getPreferences(context).edit().putFloat("FreeRatio", ratio).apply();
        ((FreeRatioPresenter) presenter).setRatio(ratio);
    }
}
