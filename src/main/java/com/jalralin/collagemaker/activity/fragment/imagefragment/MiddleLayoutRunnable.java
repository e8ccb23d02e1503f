/*
 * Carries a page number to the UI thread and sets it on the fragment's edit layout there, first
 * checking that the host is ImageEditActivity and the layout exists.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

final class MiddleLayoutRunnable implements Runnable {
    final BaseImageFragment fragment;
    final int position;

    MiddleLayoutRunnable(BaseImageFragment baseImageFragment, int position) {
        this.fragment = baseImageFragment;
        this.position = position;
    }

    @Override
    public final void run() {
        if (fragment.isImageEditActivity() && fragment.editLayout != null) {
            fragment.editLayout.setPage(position);
        }
    }
}
