/*
 * Copies a user-chosen image into local storage on a background thread, registers the copy with
 * the background presenter, and posts a selection update back to the UI thread. Construct it with
 * the fragment and the source Uri, then call start(). run() reads the fragment's context,
 * presenter and activity.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.net.Uri;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.imageedit.ImageBackgroundPresenter;

final class BackgroundImageLoader extends Thread
{
    final ImageBackgroundFragment fragment;
    final Uri uri;

    BackgroundImageLoader(ImageBackgroundFragment f, Uri sourceUri)
    {
        super();
        fragment = f;
        uri = sourceUri;
    }

    public final void run()
    {
        try
        {
            String s = AppUtils.copyCloudImage(fragment.context, uri);
            // A null or empty path skips both the presenter and the UI update.
            if (!TextUtils.isEmpty(s))
            {
                Uri imageUri;
                imageUri = UriUtils.fromPath(s);
                ((ImageBackgroundPresenter) fragment.presenter).addImageUri(imageUri);
                fragment.activity.runOnUiThread(new SelectPhotoRunnable(this, imageUri));
            }
        }
        catch (OutOfMemoryError error)
        {
            // An out-of-memory error during the copy is caught, so the thread ends having added
            // nothing.
            System.gc();
            error.printStackTrace();
        }
    }

}
