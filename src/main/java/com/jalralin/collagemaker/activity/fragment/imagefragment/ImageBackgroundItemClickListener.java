/*
 * Routes taps on the background list to the presenter according to the fragment's current
 * backgroundMode. In mode 1 the tapped item is a color swatch. In the listed power-of-two modes it
 * is a pattern whose Uri is held in the item view's tag. Any other mode ignores the tap.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.ClickAdapter;
import com.jalralin.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.jalralin.collagemaker.imageedit.ImageBackgroundPresenter;

final class ImageBackgroundItemClickListener extends ClickAdapter
{
    final ImageBackgroundFragment fragment;

    ImageBackgroundItemClickListener(ImageBackgroundFragment f, RecyclerView recyclerview)
    {
        super(recyclerview);
        fragment = f;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewholder, int i)
    {
        switch (fragment.backgroundMode) {
        default:
            break;

        case 1:
        {
            // The cast relies on the list being bound to the color adapter whenever the mode is 1;
            // a null holder or color view ends the tap with no change.
            ColorSelectorAdapter.ColorHolder holder = (ColorSelectorAdapter.ColorHolder)viewholder;
            if (holder == null || holder.getColorView() == null)
            {
                break;
            }
            // The swatch's color string is parsed to an int color before selection, and
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            int parseColor = Color.parseColor(holder.getColorView().getColorString());
            ((ImageBackgroundPresenter)fragment.presenter).selectBackgroundColor(parseColor);
            fragment.colorAdapter.setSelectedIndex(i);
            break;
        }

        case 4:
        case 8:
        case 16:
        case 128: 
        case 256: 
        case 512: 
        case 1024: 
        case 2048: 
        case 4096: 
        case 8192: 
        case 16384: 
        case 32768: 
        case 65536: 
            // The highlight moves first, then the presenter receives the current mode together
            // with the Uri read from the tapped item's tag.
            fragment.patternAdapter.setSelectedIndex(i);
            ((ImageBackgroundPresenter)fragment.presenter).selectBackgroundImage(fragment.backgroundMode, (Uri)viewholder.itemView.getTag());
            break;
        }
    }
}
