package com.calvafen.mobile.consumer.ui.misc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.v2.ADSWrapper;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

/**
 * Hosts the ADS loyalty board, as a tab or inside AdsLoyaltyActivity; DaggerFragment injects it
 * on attach. When the board cannot be shown a message says so.
 */
public class ADSLoyaltyFragment extends DaggerFragment {

    /**
     * Non-private so that the generated injector can assign it. DaggerFragment injects it in
     * onAttach, before onCreateView reads it.
     */
    @Inject
    ADSWrapper adsWrapper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ads_loyalty, container, false);
        TextView status = view.findViewById(R.id.ads_loyalty_status);
        // The status text only reflects whether the current mobile config makes the board
        // available. "Loading" is shown when it is available, the unavailable text otherwise.
        status.setText(adsWrapper.isAvailable(MobileConfigManager.getInstance().getMobileConfig())
                ? R.string.ads_loyalty_loading : R.string.ads_loyalty_unavailable);
        return view;
    }
}
