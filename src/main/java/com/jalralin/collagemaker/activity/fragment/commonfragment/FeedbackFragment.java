/*
 * Dialog-style fragment that shows a confirm message, then an inline emoji image, then a Cancel
 * and an OK button. Both buttons report to one FeedbackClickListener, which hands the clicked view
 * to the listener given through setClickListener, so the caller must tell the buttons apart by
 * view id.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.fragment.filter.BaseFragment;
import com.jalralin.collagemaker.common.ViewUtils;
import com.photocollage.collagemaker.photoeditor.R;

public class FeedbackFragment extends BaseFragment {
    /**
     * Created once in the constructor and attached to both buttons; it reads clickListener on
     * every click instead of capturing it, so setClickListener works before or after the view
     * exists.
     */
    private final View.OnClickListener feedbackClickListener;
    View.OnClickListener clickListener;

    public FeedbackFragment() {
        this.feedbackClickListener = new FeedbackClickListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_rate_feed_back_layout;
    }

    @Override
    public final String getFragmentName() {
        return "LogoutFragment";
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        final TextView textView = (TextView) view.findViewById(R.id.feedback_context_tv);
        textView.setText(this.getString(R.string.logout_confirm));
        final Drawable drawable = this.getResources().getDrawable(R.drawable.people_emoji_028);
        // Bounds must be set before the drawable goes into an ImageSpan, which sizes itself from
        // them; here they make a 25dp square.
        drawable.setBounds(0, 0, ScreenUtils.dp2px(this.getContext(), 25.0f), ScreenUtils.dp2px(this.getContext(), 25.0f));
        final ImageSpan imageSpan = new ImageSpan(drawable);
        final SpannableString spannableString = new SpannableString((CharSequence)"face");
        // The span covers indices 0 to 4, all four characters of the placeholder text, so the
        // whole word is drawn as the image; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan((Object)imageSpan, 0, 4, 33);
        // The space keeps the image from touching the last word of the message.
        textView.append((CharSequence)" ");
        textView.append((CharSequence)spannableString);
        final View reject_btn = view.findViewById(R.id.reject_btn);
        final View send_feedback_btn = view.findViewById(R.id.send_feedback_btn);
        ((TextView)reject_btn).setText(R.string.cancel);
        ((TextView)send_feedback_btn).setText(R.string.ok);
        ViewUtils.applyTypeface((TextView) reject_btn, context);
        ViewUtils.applyTypeface((TextView) send_feedback_btn, context);
        ((View)reject_btn).setOnClickListener(this.feedbackClickListener);
        send_feedback_btn.setOnClickListener(this.feedbackClickListener);
    }

    public final void setClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
