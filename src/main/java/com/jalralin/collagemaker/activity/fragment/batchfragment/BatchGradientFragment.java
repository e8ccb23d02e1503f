/*
 * Shows a horizontal list of gradients for the batch editor. The panel opens and closes with a
 * reveal animation centred on coordinates passed in the arguments. Taps on the list go through
 * BatchGradientClickListener to ImageGradientPresenter. Apply keeps the result, cancel first has
 * the presenter applyBackgroundSettings, and both then close the panel. When its view is destroyed
 * the fragment posts a RefreshEvent to the activity through EventBusManager.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnimUtils;
import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.adapter.GradientAdapter;
import com.jalralin.collagemaker.activity.adapter.ItemSpaceDecoration;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.event.RefreshEvent;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.presenter.impl.ImageGradientPresenter;
import com.jalralin.collagemaker.mvp.view.impl.ImageGradientView;
import com.jalralin.collagemaker.photoproc.glitems.BackgroundItem;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;
import com.photocollage.collagemaker.photoeditor.R;

public class BatchGradientFragment extends BatchFragment implements View.OnClickListener, ImageGradientView {
    private final String tag = "ImageGradientFragment";
    @BindView(R.id.btn_cancel)
    AppCompatImageView mBtnCancel;
    @BindView(R.id.btn_apply)
    AppCompatImageView mBtnApply;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    GradientAdapter gradientAdapter;
    private RecyclerView.ItemDecoration itemDecoration;
    private int centreX;
    private int centreY;
    /**
     * Set on the first close, so later apply or cancel taps do not start the reveal-out again.
     */
    private boolean applied = false;

    @Override
    protected final BasePresenter createPresenter() {
        return new ImageGradientPresenter();
    }

    @Override
    protected final String getLogTag() {
        return tag;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_batch_gradient_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(true);

        ViewUtils.setOnClickListener(mBtnApply, this);
        ViewUtils.setOnClickListener(mBtnCancel, this);
        ViewUtils.setText(mTitle, AppUtils.getAppName());

        // The saved gradient position is restored only when background item 0 exists and its mode
        // is 64; otherwise the adapter starts with -1.
        BackgroundItem backgroundItem = GlItemsManager.getInstance().getStickerItem(0);
        int position = -1;
        if (backgroundItem != null) {
            if (backgroundItem.getBackgroundMode() == 64) {
                position = AppPreferences.getPreferences(this.context).getInt(
                        "GlPatternGradientPosition", -1);
            }
        }

        gradientAdapter = new GradientAdapter(this.context, position);
        itemDecoration = new ItemSpaceDecoration(ScreenUtils.dp2px(this.context, 15.0f));

        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(gradientAdapter);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and reverseLayout is false.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, 0, false));

        // The listener receives the list through its ClickAdapter constructor and sends item taps
        // to gradientAdapter and the presenter.
        new BatchGradientClickListener(this, mRecyclerView);
        // Without arguments, centreX and centreY keep their default of 0, so both reveals use (0,
        // 0) as their centre.
        if (getArguments() != null) {
            centreX = getArguments().getInt("CENTRE_X");
            centreY = getArguments().getInt("CENTRE_Y");
        }
        AnimUtils.revealIn(view, centreX, centreY, ScreenUtils.getScreenWidth(this.context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                initTintViews();
                return;
            case R.id.btn_cancel:
                ((ImageGradientPresenter) this.presenter).applyBackgroundSettings();
                initTintViews();
                return;
            default:
                return;
        }
    }

    public final void initTintViews() {
        if (!this.applied) {
            this.applied = true;
            AnimUtils.revealOut(this.activity, this, centreX, centreY);
        }
    }

    // android.support.v4.app.Fragment
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted on every view teardown, whichever button closed the panel.
        EventBusManager.getInstance().post(this.activity, new RefreshEvent(0));
    }
}
