/*
 * Slides a container down into place: it starts 50dp above its resting position and animates back
 * to a translation of 0 over 800 ms, using the presenter only for its context.
 */
package com.jalralin.collagemaker.mvp.presenter;

import android.view.ViewGroup;

import com.jalralin.baseutils.utils.ScreenUtils;

final class ViewSlideAnimator {
    final BasePresenter presenter;
    final ViewGroup container;

    ViewSlideAnimator(BasePresenter presenter2, ViewGroup viewGroup) {
        this.presenter = presenter2;
        this.container = viewGroup;
    }

    public final void slideInFromTop() {
        // The 50dp offset is converted to pixels for the presenter's context, so the distance
        // scales with screen density.
        this.container.setTranslationY((float) (-ScreenUtils.dp2px(this.presenter.context, 50.0f)));
        this.container.animate().translationY(0.0f).setDuration(800).start();
    }
}
