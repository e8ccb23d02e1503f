/*
 * Lets the user rotate, zoom and nudge the selected image, with a RotatePresenter doing the actual
 * changes. onViewCreated turns on rotate, drag and scale gestures on the item view and links the
 * rotate scale bar to the presenter. Each button click sends an analytics event and then calls the
 * matching presenter method. syncRotationWith copies an item's angle back onto the bar.
 * onDestroyView has the presenter finish rotating and turns the gestures off again, so create and
 * destroy work as a pair.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.widget.RotateScaleBar;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.imageedit.RotatePresenter;
import com.jalralin.collagemaker.mvp.view.ZoomStateView;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.photocollage.collagemaker.photoeditor.R;

public class ImageRotateFragment extends BaseImageFragment implements ZoomStateView
{
    @BindView(R.id.btn_zoomin)
    AppCompatImageView mBtnZoomIn;
    @BindView(R.id.btn_zoomout)
    AppCompatImageView mBtnZoomOut;
    @BindView(R.id.btn_rotate90)
    TextView mTvRotate90;
    
    @BindView(R.id.scroll_rotate)
    RotateScaleBar mRotateScaleBar;

    /**
     * Pixel distance of one arrow-button move: 3dp, converted in onViewCreated. It stays 0 until
     * then.
     */
    private int mMoveStep;
    /**
     * Stays false until the user starts a drag on the scale bar, so scroll callbacks before that
     * first touch do not rotate the image.
     */
    boolean mUserTouched;

    @Override
    protected final String getLogTag()
    {
        return "ImageRotateFragment";
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.fragment_rotate_layout;
    }

    @Override
    protected final BasePresenter createPresenter()
    {
        return new RotatePresenter();
    }

    @Override
    protected final Rect calculateDisplayRect(
            final int wp, final int hp)
    {
        // Keeps 180dp free below the display area. For example, at density 2 a 1080x1920 area
        // gives Rect(0, 0, 1080, 1560).
        int bottomMargin = ScreenUtils.dp2px(context, 180f);

        return new Rect(0, 0, wp, hp - bottomMargin);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // itemView may be null here. These gestures are turned off again in onDestroyView.
        if (itemView != null)
        {
            itemView.setRotateEnabled(true);
            itemView.setDragEnabled(true);
            itemView.setScaleEnabled(true);
        }

        ViewUtils.applyTypeface(mTvRotate90, context);

        mMoveStep = ScreenUtils.dp2px(context, 3f);
        // Posted so the bar refresh runs later on the UI thread, not during this callback.
        mRotateScaleBar.post(new ScaleBarRefreshRunnable(this));

        mRotateScaleBar.setScrollListener(new AlignScrollListener()
        {
            @Override
            protected void onAlignStart()
            {
                mUserTouched = true;
            }

            @Override
            protected void onAlignInScroll(float degrees)
            {
                // The presenter is checked for null because scroll callbacks can arrive at any
                // time during the view's life.
                if (mUserTouched && presenter != null)
                {
                    ((RotatePresenter) presenter).setRotateDegree(degrees);
                }
            }
        });
    }

    @OnClick({R.id.btn_rotate90, R.id.btn_zoomin,
            R.id.btn_zoomout, R.id.btn_left,
            R.id.btn_right, R.id.btn_up,
            R.id.btn_down, R.id.btn_reset})
    public void onBtnClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_rotate90:
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(),
                        "ImageEdit", "Rotate", "Rotate90");
                ((RotatePresenter) presenter).rotate(90.0f);
                break;

            case R.id.btn_zoomin:
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(),
                        "ImageEdit", "Rotate", "Zoomin");
                ((RotatePresenter) presenter).zoom(1.05f);
                break;

            // Zoom-out uses the exact inverse factor, so one zoom-in followed by one zoom-out
            // gives back the starting scale (1.05 × 1/1.05 = 1).
            case R.id.btn_zoomout:
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(),
                        "ImageEdit", "Rotate", "Zoomout");
                ((RotatePresenter) presenter).zoom(1 / 1.05f);
                break;

            // Arrow buttons move the image by mMoveStep. Negative x moves left, and negative y
            // moves up because screen y grows downward.
            case R.id.btn_left:
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(),
                        "ImageEdit", "Rotate", "Left");
                ((RotatePresenter) presenter).translate(-mMoveStep, 0f);
                break;

            case R.id.btn_right:
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(),
                        "ImageEdit", "Rotate", "Right");
                ((RotatePresenter) presenter).translate(mMoveStep, 0f);
                break;

            case R.id.btn_up:
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(),
                        "ImageEdit", "Rotate", "Up");
                ((RotatePresenter) presenter).translate(0f, -mMoveStep);
                break;

            case R.id.btn_down:
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(),
                        "ImageEdit", "Rotate", "Down");
                ((RotatePresenter) presenter).translate(0f, mMoveStep);
                break;

            case R.id.btn_reset:
                AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(),
                        "ImageEdit", "Rotate", "Reset");
                ((RotatePresenter) presenter).reset();
                // Reset goes through the presenter, not the bar, so the bar is set back to 0 by
                // hand to match.
                mRotateScaleBar.setCurrentDegree(0.0f);
                break;
        }
    }

    public final void syncRotationWith(final GraphicsItem item)
    {
        if (item == null)
        {
            return;
        }
        // Updates the item's stored angle before it is read below.
        item.calculateRotation();

        // Map the item's angle onto the scale bar's small-angle range
        float value = item.getRotationAngle() % 90;
        // Folds the angle into about -45..45 for the bar. For example, 120 % 90 = 30 stays 30, and
        // 60 becomes -30. Java's % keeps the sign, so -60 stays -60.
        if (value > 45.0f)
        {
            value = value - 90.0f;
        }
        this.mRotateScaleBar.setCurrentDegree(value);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        LogUtils.log(getLogTag(), "onDestroyView");

        ((RotatePresenter) presenter).finishRotate();
        setActivityEditMode(false);

        if (itemView != null)
        {
            itemView.setRotateEnabled(false);
            itemView.setDragEnabled(false);
            itemView.setScaleEnabled(false);
        }
        FragmentEvents.logFragmentOut("Filter");
    }


    @OnClick({R.id.btn_apply})
    public void onClickBtnApply(View view)
    {
        FragmentFactory.removeFragment(activity, ImageRotateFragment.class);
        LogUtils.log("TesterLog-Filter", "点击应用滤镜按钮");
        AnalyticsTracker.sendFlowEvent(context, "ImageEdit", "Edit", "Filter/Apply");
    }

    @Override
    public final void onSingleMode(final boolean singleMode)
    {
        // The button is changed only when its state differs. Enabled buttons get dark gray (72)
        // and disabled ones light gray (174).
        if (mBtnZoomIn != null)
        {
            if (mBtnZoomIn.isEnabled() != singleMode)
            {
                mBtnZoomIn.setEnabled(singleMode);
                mBtnZoomIn.setColorFilter(singleMode ? Color.rgb(72, 72, 72) : Color.rgb(174, 174, 174));
            }
        }
    }

    @Override
    public final void setMiddleLayoutBackground(final boolean singleMode)
    {
        // Same enable-and-tint rule as onSingleMode, but for the zoom-out button.
        if (mBtnZoomOut != null)
        {
            if (mBtnZoomOut.isEnabled() != singleMode)
            {
                mBtnZoomOut.setEnabled(singleMode);
                mBtnZoomOut.setColorFilter(singleMode ? Color.rgb(72, 72, 72) : Color.rgb(174, 174, 174));
            }
        }
    }
}
