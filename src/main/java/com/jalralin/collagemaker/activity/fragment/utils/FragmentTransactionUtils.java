/*
 * Thin wrappers over support FragmentManager transactions. Each one tags the fragment with cls's
 * class name and commits with commitAllowingStateLoss, printing any IllegalStateException.
 * replaceFragment and addFragment target fixed containers and skip the back stack. The show/hide
 * and remove helpers look the fragment up by that tag and do nothing when it is absent.
 */
package com.jalralin.collagemaker.activity.fragment.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.photocollage.collagemaker.photoeditor.R;

public final class FragmentTransactionUtils {
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fromFrg, Class cls) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace clears the bottom child container first, so only fromFrg remains there.
        transaction.replace(R.id.bottom_child_layout, fromFrg, cls.getName());
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fromFrg, Class cls) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add keeps existing fragments in the grid container, so repeated calls stack several
        // fragments with the same tag, and a tag lookup returns just one of them.
        transaction.add(R.id.grid_fragment, fromFrg, cls.getName());
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void showOrHideFragment(FragmentManager manager, Class cls, boolean show) {
        Fragment frg = manager.findFragmentByTag(cls.getName());
        if (frg != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            if (show) {
                transaction.show(frg);
            } else {
                transaction.hide(frg);
            }
            try {
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeFragment(FragmentManager manager, Class cls) {
        Fragment frg = manager.findFragmentByTag(cls.getName());
        if (frg != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(frg);
            try {
                transaction.commitAllowingStateLoss();
                // popBackStackImmediate first runs pending transactions, including this removal,
                // then pops the top back-stack entry synchronously.
                manager.popBackStackImmediate();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
