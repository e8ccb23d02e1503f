package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.graphics.Canvas;

/** Item kind only told apart by its type (ItemUtils); it draws nothing of its own. */
public class DecorationItem extends GraphicItem {
    @Override
    public void draw(Canvas canvas) {
    }
}
