package com.calvafen.mobile.consumer.ui.misc;

import android.os.Bundle;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.v2.ADSWrapper;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Shows the ADS loyalty board on its own screen when no tab holds it.
 */
public class AdsLoyaltyActivity extends AbstractStyledActivity {

    @Inject
    ADSWrapper adsWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate. adsWrapper must be set before onBackPressed can
        // run.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        setUpMenu = true;
        // This runs only on first creation. After recreation the restored ADSLoyaltyFragment is
        // reused instead of a second one being added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new ADSLoyaltyFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The board closes this screen when it has handled the back press at its root.
        if (adsWrapper.adsSensedBackPress()) {
            // Calling finish() skips super.onBackPressed, so no fragment back stack entry is
            // popped first.
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getCurrentScreen() {
        return "ADS_LOYALTY";
    }
}
