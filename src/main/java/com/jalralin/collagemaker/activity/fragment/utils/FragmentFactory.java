/*
 * Static helpers that create, show, find and remove fragments in an AppCompatActivity through its
 * support FragmentManager. Fragments are tagged with their class name, and that tag is how the
 * find and remove helpers locate them later. addFragmentToLayout and showUnLockStickerFragment put
 * their transactions on the back stack and commit with commitAllowingStateLoss, printing an
 * IllegalStateException rather than rethrowing it. The show helpers build argument Bundles with
 * fixed keys for error and dialog fragments. An AbsViewClickWrapper can carry optional listeners
 * into the error dialog as a Parcelable.
 */
package com.jalralin.collagemaker.activity.fragment.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.fragment.commonfragment.AllowStorageAccessFragment;
import com.jalralin.collagemaker.activity.fragment.commonfragment.ErrGeneralFragment;
import com.jalralin.collagemaker.activity.fragment.commonfragment.ErrInfoCodeFragment;
import com.jalralin.collagemaker.activity.fragment.commonfragment.FeedbackDialogFragment;
import com.jalralin.collagemaker.activity.fragment.commonfragment.StoragePermissionDialogFragment;
import com.jalralin.collagemaker.activity.fragment.commonfragment.UnLockStickerFragment;
import com.jalralin.collagemaker.activity.fragment.filter.BaseFragment;
import com.jalralin.collagemaker.store.model.StoreItem;
import com.photocollage.collagemaker.photoeditor.R;

public final class FragmentFactory {

    /**
     * Base for passing click, cancel, dismiss and long-click callbacks into dialog fragments.
     * Every getter returns null unless a subclass overrides it, and getOnLongClickListener returns
     * a plain OnClickListener.
     */
    public static abstract class AbsViewClickWrapper implements Parcelable {

        /**
         * A single static Bundle shared by every wrapper in the process. A value put under a key
         * is seen by every later getArg call until it is overwritten.
         */
        private static final Bundle sharedArgs = new Bundle();

        public DialogInterface.OnCancelListener getOnCancelListener() {
            return null;
        }

        public DialogInterface.OnDismissListener getOnDismissListener() {
            return null;
        }

        public View.OnClickListener getOnClickListener() {
            return null;
        }

        public static void putArg(String key, String value) {
            sharedArgs.putString(key, value);
        }

        public static String getArg(String key) {
            return sharedArgs.getString(key);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes no fields, so per-instance state is not part of the parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public View.OnClickListener getOnLongClickListener() {
            return null;
        }
    }

    /**
     * Creates the fragment by class name through DialogFragment.instantiate, which needs a public
     * no-argument constructor. The cast throws ClassCastException if cls is not a BaseFragment.
     */
    public static BaseFragment instantiateDialogFragment(Context context, Class cls, Bundle args) {
        return (BaseFragment) DialogFragment.instantiate(context, cls.getName(), args);
    }

    public static Fragment addFragmentWithFlag(AppCompatActivity activity, Class cls, Bundle args, boolean addToCurrent, boolean animate) {
        // addToCurrent picks the full-screen container; false targets the bottom layout.
        return addFragmentToLayout(activity, cls, args, addToCurrent ? R.id.full_screen_fragment_container : R.id.bottom_layout, animate);
    }

    public static Fragment addFragmentToLayout(AppCompatActivity activity, Class cls, Bundle args, int address, boolean animate) {
        Fragment f = Fragment.instantiate(activity, cls.getName());
        if (f != null) {
            // Arguments are set before the transaction begins, so they are in place when the
            // fragment is created.
            f.setArguments(args);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Animation is used when requested, and always below API 21. For example,
            // animate=false on API 19 still animates.
            if (animate || Build.VERSION.SDK_INT < 21) {
                transaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_down_out);
            }
            // findFragment and removeFragment search for this class-name tag. replace removes
            // whatever was already in the container.
            transaction.replace(address, f, cls.getName());
            transaction.addToBackStack(null);
            try {
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                // A failed commit is only printed, and the fragment is still returned, so a caller
                // can receive a fragment that was never added.
                e.printStackTrace();
            }
        }
        return f;
    }

    public static void removeFragment(AppCompatActivity activity, Class cls) {
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            // Finds the fragment by its class-name tag. When nothing matches, nothing is popped.
            Fragment fragment = supportFragmentManager.findFragmentByTag(cls.getName());
            if (fragment != null) {
                supportFragmentManager.beginTransaction().remove(fragment);
                try {
                    // popBackStack schedules removal of the top back-stack entry, whichever
                    // fragment that entry added.
                    supportFragmentManager.popBackStack();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void popAllBackStack(AppCompatActivity activity) {
        try {
            // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every entry, going back to
            // the state before the first addToBackStack.
            activity.getSupportFragmentManager().popBackStack(null, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getBackStackCount(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        LogUtils.log("FragmentFactory", "COUNT=" + fm.getBackStackEntryCount());
        return fm.getBackStackEntryCount();
    }

    public static Fragment findFragment(AppCompatActivity activity, Class cls) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
        if (f == null) {
            return null;
        }
        return f;
    }

    public static Fragment findFragmentByClass(FragmentManager fragmentManager, Class cls) {
        Fragment f = fragmentManager.findFragmentByTag(cls.getName());
        if (f == null) {
            return null;
        }
        return f;
    }

    public static void showUnLockStickerFragment(AppCompatActivity activity, StoreItem storeItem) {
        FragmentTransaction transaction;
        // The store item is set directly on the instance, not through arguments.
        Fragment f = Fragment.instantiate(activity, UnLockStickerFragment.class.getName());
        if (f != null) {
            UnLockStickerFragment storeStickerFragment = (UnLockStickerFragment) f;
            storeStickerFragment.setStickerBean(storeItem);
        }
        transaction = activity.getSupportFragmentManager().beginTransaction();
        // Fades in over the unlock container and joins the back stack, so Back dismisses it.
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
        transaction.replace(R.id.full_screen_fragment_for_unlock, f, UnLockStickerFragment.class.getName());
        transaction.addToBackStack(null);
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void showErrInfoCodeFragment(AppCompatActivity activity, String errString, int infoCode, AbsViewClickWrapper wrapper) {
        // Any fragment already tagged ErrInfoCodeFragment is looked up, and if one is found the
        // top back-stack entry is popped before the new dialog is shown.
        removeFragment(activity, ErrInfoCodeFragment.class);
        Bundle args = new Bundle();
        // The receiving fragment reads these literal keys. The wrapper travels as a Parcelable
        // under AbsViewClickWrapper.
        args.putString("error report description", errString);
        args.putInt("error info code", infoCode);
        args.putParcelable("AbsViewClickWrapper", wrapper);
        instantiateDialogFragment(activity, ErrInfoCodeFragment.class, args).showFragment(activity.getSupportFragmentManager());
    }

    public static void showErrGeneralFragment(AppCompatActivity activity, String errString, int infoCode) {
        removeFragment(activity, ErrGeneralFragment.class);
        Bundle args = new Bundle();
        args.putString("error report description", errString);
        args.putInt("error info code", infoCode);
        instantiateDialogFragment(activity, ErrGeneralFragment.class, args).showFragment(activity.getSupportFragmentManager());
    }

    /**
     * Unlike the two error helpers above, this does not look up or pop an earlier instance first.
     */
    public static void showErrorFragment(AppCompatActivity activity, String errString) {
        Bundle args = new Bundle();
        args.putString("error report description", errString);
        instantiateDialogFragment(activity, FeedbackDialogFragment.class, args).showFragment(activity.getSupportFragmentManager());
    }

    /**
     * Shows the storage permission dialog tagged by its class name. If show throws, the error is
     * printed and the unshown dialog is still returned.
     */
    public static DialogFragment showDialogFragment(AppCompatActivity activity) {
        DialogFragment f = new StoragePermissionDialogFragment();
        try {
            f.show(activity.getSupportFragmentManager(), StoragePermissionDialogFragment.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    public static AllowStorageAccessFragment showAllowStorageAccessFragment(AppCompatActivity activity) {
        // Passes null args, so the fragment gets no arguments Bundle.
        AllowStorageAccessFragment allowStorageAccessFragment = (AllowStorageAccessFragment) instantiateDialogFragment(activity, AllowStorageAccessFragment.class, null);
        allowStorageAccessFragment.showFragment(activity.getSupportFragmentManager());
        return allowStorageAccessFragment;
    }
}
