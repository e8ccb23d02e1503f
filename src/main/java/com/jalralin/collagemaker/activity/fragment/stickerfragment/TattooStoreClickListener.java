/*
 * Opens the store from the tattoo panel. It logs a Store/Entry/Body event with the fragment's
 * context, then replaces the full-screen store container with a StoreListFragment that slides in
 * from the bottom.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.store.StoreListFragment;
import com.photocollage.collagemaker.photoeditor.R;

final class TattooStoreClickListener implements View.OnClickListener {
    final TattooFragment fragment;

    TattooStoreClickListener(TattooFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.sendFlowEvent(fragment.context,"Store","Entry","Body");

        Fragment storeFragment = new StoreListFragment();
        Bundle args = new Bundle();
        // This origin value lets the store know it was opened from TattooFragment.
        args.putString("STORE_FROM", TattooFragment.class.getSimpleName());
        storeFragment.setArguments(args);

        // The back-stack entry lets Back close the store. The four animations cover enter and
        // exit, and their reverse on pop.
        fragment.getActivity().getSupportFragmentManager().
            beginTransaction().
            setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out, R.anim.bottom_in, R.anim.bottom_out).
            replace(R.id.full_screen_fragment_for_store, storeFragment, StoreListFragment.class.getName()).
            addToBackStack(null).
            commitAllowingStateLoss();
    }
}
