/*
 * Shows the remove-ads offer and starts its purchase through StoreManager. It also listens on the
 * billing preferences, so the page removes itself once ads count as removed. The listener is
 * registered in onViewCreated and unregistered in onDestroyView, which ties it to the view's
 * lifetime. The back button, or any click other than buy, closes the page.
 */
package com.jalralin.collagemaker.store;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.collagemaker.appdata.AppPreferences;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * The remove-ads offer: its button buys the remove-ads product, and the page closes once ads are
 * removed.
 */
public class RemoveAdsFragment extends Fragment
        implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String REMOVE_ADS = "com.photocollage.collagemaker.photoeditor.removeads";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remove_ads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        TextView buyButton = (TextView) view.findViewById(R.id.btn_buy);
        // Shows the billing price once StoreManager knows one for this product, else the fixed
        // fallback text.
        buyButton.setText(StoreManager.getInstance().getPriceText(REMOVE_ADS, "$2.99", true));
        buyButton.setOnClickListener(this);
        // Must stay paired with the unregister in onDestroyView, or this fragment stays registered
        // after its view is gone.
        AppPreferences.getIabPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppPreferences.getIabPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_buy) {
            StoreManager.purchase(getActivity(), REMOVE_ADS);
        } else {
            close();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Both checks are needed. Other billing keys are ignored, and a change to this key closes
        // the page only when the stored state says ads are removed.
        if (REMOVE_ADS.equals(key) && AppPreferences.hasRemovedAds(getContext())) {
            close();
        }
    }

    private void close() {
        // isAdded skips a fragment already detached. commitAllowingStateLoss lets the removal go
        // through even when the change arrives after the activity saved its state.
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
