/*
 * Shows the loyalty layout, but sends the user to merchant sign-in and finishes when there is no
 * valid backend session, unless the setting to use the loyalty ID as login is on. Either a valid
 * session or that setting lets the screen stay.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.os.Bundle;

import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;

/**
 * This Activity shows the loyalty information.
 */
public class LoyaltyActivity extends AbstractStyledActivity {
    public static final String ENTITY_ID = "entityId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_misc_loyalty);

        if(!BackendSessionController.hasValidBackendSession() &&
                !CalvaFenSettings.getBoolean(CalvaFenSettings.Setting.USE_LOYALTY_ID_AS_LOGIN)) {
            // The error alert is raised before the sign-in screen starts.
            ErrorHelper.alertUser(R.string.ui_login_must_login_err);
            startActivity(MerchantSignInActivity.makeSignInIntent(this, false, true));
            // finish does not end onCreate, so setUpMenu below is still set on the redirect path.
            finish();
        }

        // Sets the inherited setUpMenu flag after the layout is in place.
        setUpMenu = true;
    }

    @Override
    protected String getCurrentScreen() {
        return "LOYALTY";
    }
}
