/*
 * Runnable that calls refresh(15) on the fragment's editLayout when run, so the refresh can be
 * queued instead of done at once.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

final class GalleryRefreshRunnable implements Runnable {
  final ImageGalleryFragment fragment;
  GalleryRefreshRunnable(ImageGalleryFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.editLayout.refresh(15);
  }
}
