/*
 * Shows a loaded ad cover in the given image and text views. Either view may be null and is then
 * left untouched.
 */
package com.jalralin.collagemaker.activity;

import android.graphics.Bitmap;
import com.photocollage.collagemaker.photoeditor.R;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

final class ImageTextCallback implements com.jalralin.collagemaker.advertisement.present.MoPubWrapperAd.AdLoadListener {
    final MainActivity activity;
    final RoundedImageView imageView;
    final TextView textView;

    ImageTextCallback(MainActivity activity, RoundedImageView imageView, TextView textView) {
        this.activity = activity;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final void onCoverLoaded(Bitmap bitmap, String text) {
        if (this.imageView != null) {
            this.imageView.setImageBitmap(bitmap);
        }
        if (this.textView != null) {
            // Only a null text falls back to the hot_apps string; an empty string is shown as
            // empty.
            if (text != null) {
                this.textView.setText(text);
            } else {
                this.textView.setText(this.activity.getString(R.string.hot_apps));
            }
        }
    }
}
