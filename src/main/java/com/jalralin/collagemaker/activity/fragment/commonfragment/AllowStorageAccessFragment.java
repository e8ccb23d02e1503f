/*
 * Dialog that reports the user's answer through StorageAccessCallback. OK gives onAllowClick. The
 * close button, or cancelling the dialog by back press or an outside touch, gives onCancelClick.
 * Nothing is reported while no callback is set.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.jalralin.collagemaker.activity.fragment.filter.BaseFragment;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Explains why storage access is needed before the system asks; the answer goes to the callback.
 */
public class AllowStorageAccessFragment extends BaseFragment implements View.OnClickListener {
    View mBtnOK;
    AppCompatImageView mBtnClose;
    private StorageAccessCallback callback;

    public interface StorageAccessCallback {
        void onAllowClick();

        void onCancelClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_allow_storage_access;
    }

    @Override
    public String getFragmentName() {
        return "AllowStorageAccessFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mBtnOK and mBtnClose are filled by ButterKnife.bind in BaseFragment.onCreateView, which
        // runs before this method.
        mBtnOK.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

    public final void setCallback(StorageAccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Closing by dismiss does not trigger onCancel, so a button click reports only once.
        close();
        if (callback != null) {
            if (view == mBtnOK) {
                callback.onAllowClick();
            } else {
                callback.onCancelClick();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancelClick();
        }
    }
}
