/*
 * Posted once from AppWallCard.setupViews; loads the shoppingbag drawable into the icon and starts
 * it, so the cast requires an AnimationDrawable resource.
 */
package com.jalralin.collagemaker.advertisement.card;

import android.graphics.drawable.AnimationDrawable;

import com.photocollage.collagemaker.photoeditor.R;

final class AppWallIconStarter implements Runnable {
    final AppWallCard card;
    AppWallIconStarter( final AppWallCard card) {
        this.card = card;
    }
    
    @Override
    public final void run() {
        this.card.icon.setImageResource(R.drawable.shoppingbag);
        ((AnimationDrawable)this.card.icon.getDrawable()).start();
    }
}
