package com.jalralin.collagemaker.activity;

final class AnimationAdRunnable implements Runnable {

  final AnimationAdActivity mActivity;

  AnimationAdRunnable(AnimationAdActivity animationAdActivity) {
    this.mActivity = animationAdActivity;
  }

  /**
   * Starts the activity's ad animation; intended to be posted or scheduled.
   */
  @Override
  public final void run() {
    this.mActivity.startAdAnimation();
  }
}
