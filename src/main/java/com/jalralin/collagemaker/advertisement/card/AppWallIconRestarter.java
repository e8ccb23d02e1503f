/*
 * Posted by AppWallCard on becoming visible; reloads the shoppingbag drawable and starts it, and
 * the cast throws unless that resource is an AnimationDrawable.
 */
package com.jalralin.collagemaker.advertisement.card;

import android.graphics.drawable.AnimationDrawable;

import com.photocollage.collagemaker.photoeditor.R;

final class AppWallIconRestarter implements Runnable {
    final AppWallCard card;
    AppWallIconRestarter( final AppWallCard card) {
        this.card = card;
    }
    
    @Override
    public final void run() {
        this.card.icon.setImageResource(R.drawable.shoppingbag);
        ((AnimationDrawable)this.card.icon.getDrawable()).start();
    }
}
