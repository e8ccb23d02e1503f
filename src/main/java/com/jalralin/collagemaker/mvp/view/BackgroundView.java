package com.jalralin.collagemaker.mvp.view;

import android.net.Uri;

/**
 * Background panel view (ImageBackgroundPresenter's view).
 */
public interface BackgroundView extends ImageFragmentView {
    void onCustomImageChosen(Uri uri);
}
