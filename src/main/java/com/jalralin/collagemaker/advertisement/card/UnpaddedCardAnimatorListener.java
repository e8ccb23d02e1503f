package com.jalralin.collagemaker.advertisement.card;

import android.animation.AnimatorListenerAdapter;

/**
 * Stand-in for the listener of the card ad's slide-in: ad networks are not rebuilt, so no card ad
 * is shown and there is nothing to do when it ends.
 */
final class UnpaddedCardAnimatorListener extends AnimatorListenerAdapter {
    final CardAdManager manager;

    UnpaddedCardAnimatorListener(CardAdManager manager) {
        this.manager = manager;
    }
}
