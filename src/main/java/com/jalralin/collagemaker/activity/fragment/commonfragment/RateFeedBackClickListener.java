/*
 * Handles the two buttons of the rate-feedback prompt. The reject button only closes it. The
 * send-feedback button closes it, records through AppPreferences that the user has rated, and
 * opens a FeedbackDialogFragment on the hosting activity's support fragment manager.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.photocollage.collagemaker.photoeditor.R;

final class RateFeedBackClickListener implements View.OnClickListener {
  final RateFeedBackFragment fragment;

  RateFeedBackClickListener(RateFeedBackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (view.getId() == R.id.reject_btn) {
      fragment.close();
    } else if (view.getId() == R.id.send_feedback_btn) {
      fragment.close();
      AppPreferences.markRated(fragment.context);
      FragmentFactory.instantiateDialogFragment(fragment.context, FeedbackDialogFragment.class, null)
          .showFragment(fragment.getActivity().getSupportFragmentManager());
    }
  }
}
