/*
 * Marker view interface that extends ImageFragmentView raw and declares no members of its own.
 */
package com.jalralin.collagemaker.mvp.view;

public interface TattooView extends ImageFragmentView {
}
