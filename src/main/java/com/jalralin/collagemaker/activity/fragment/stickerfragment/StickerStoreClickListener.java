/*
 * Opens the sticker store from the sticker panel. It logs a Store/Entry/Sticker analytics event,
 * then shows a StoreListFragment full screen that slides in from the bottom.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.store.StoreListFragment;
import com.photocollage.collagemaker.photoeditor.R;

final class StickerStoreClickListener implements View.OnClickListener {
    final StickerFragment fragment;

    StickerStoreClickListener(StickerFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.sendFlowEvent(fragment.context2,"Store","Entry","Sticker");

        Fragment storeFragment = new StoreListFragment();
        Bundle paramsBundle = new Bundle();
        // Tells the store which screen opened it, using StickerFragment's simple class name.
        paramsBundle.putString("STORE_FROM", StickerFragment.class.getSimpleName());
        storeFragment.setArguments(paramsBundle);

        // The store is tagged with its class name and put on the back stack, so Back returns to
        // the stickers. commitAllowingStateLoss avoids the exception thrown after state is saved,
        // but the transaction can be lost on restore.
        fragment.getActivity().getSupportFragmentManager().
            beginTransaction().
            setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out, R.anim.bottom_in, R.anim.bottom_out).
            replace(R.id.full_screen_fragment_for_store, storeFragment, StoreListFragment.class.getName()).
            addToBackStack(null).
            commitAllowingStateLoss();
    }
}
