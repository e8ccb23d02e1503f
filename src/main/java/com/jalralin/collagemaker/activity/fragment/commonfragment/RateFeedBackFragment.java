/*
 * Shows the rate-feedback prompt from its layout and styles its reject and send-feedback buttons.
 * It wires both buttons to one shared RateFeedBackClickListener, which reads this fragment's
 * context and activity when clicked. It also ends the prompt text with an inline emoji image.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.fragment.filter.BaseFragment;
import com.jalralin.collagemaker.common.ViewUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class RateFeedBackFragment extends BaseFragment {
  /**
   * A single listener instance serves both buttons and tells them apart by view id.
   */
  private final View.OnClickListener clickListener = new RateFeedBackClickListener(this);

  @Override
  public final String getFragmentName() {
    return "RateFeedBackFragment";
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_rate_feed_back_layout;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final TextView rejectBtn = (TextView) view.findViewById(R.id.reject_btn);
    final TextView sendFeedback = (TextView) view.findViewById(R.id.send_feedback_btn);

    ViewUtils.applyTypeface(rejectBtn,context);
    ViewUtils.applyTypeface(sendFeedback,context);

    rejectBtn.setOnClickListener(clickListener);
    sendFeedback.setOnClickListener(clickListener);

    TextView feedbackTv = (TextView) view.findViewById(R.id.feedback_context_tv);
    Drawable drawable = getResources().getDrawable(R.drawable.people_emoji_009);
    // An ImageSpan draws its drawable at the drawable's bounds, so the drawable is sized here to a
    // 25dp square, converted to pixels for this screen.
    drawable.setBounds(0, 0, ScreenUtils.dp2px(getContext(), 25.0F), ScreenUtils.dp2px(getContext(), 25.0F));
    ImageSpan imageSpan = new ImageSpan(drawable);
    String text = "face";
    SpannableString spannable = new SpannableString(text);
    // The span covers characters 0 to 4, which is all of "face", so those four letters are drawn
    // as the image instead of as text.
    spannable.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The space keeps the image apart from the prompt text already in the view.
    feedbackTv.append(" ");
    feedbackTv.append(spannable);
  }
}
