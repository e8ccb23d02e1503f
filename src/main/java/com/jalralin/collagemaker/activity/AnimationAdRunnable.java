package com.jalralin.collagemaker.activity;

final class AnimationAdRunnable implements Runnable {

  final AnimationAdActivity mActivity;

  AnimationAdRunnable(AnimationAdActivity animationAdActivity) {
    this.mActivity = animationAdActivity;
  }

  /**
   * Shows the close button; posted 5 seconds after the ad screen opens.
   */
  @Override
  public final void run() {
    AnimationAdActivity.showCloseButton(this.mActivity);
  }
}
