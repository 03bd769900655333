/*
 * Checks that a setting returns its resource value until a stored preference overrides it, and
 * returns to the resource value once the preference is removed. It also checks that the scheme
 * setting is expanded into a package-style name.
 */
package com.calvafen.mobile.consumer;

import static org.junit.Assert.assertEquals;

import com.calvafen.mobile.consumer.CalvaFenSettings.Setting;
import com.calvafen.mobile.consumer.start.AppStartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class CalvaFenSettingsTest {

    @Test
    public void settingsReadTheResourceUntilAPreferenceOverridesIt() {
        CalvaFenApplication app = (CalvaFenApplication) RuntimeEnvironment.getApplication();
        // The expected default is read from the app's own string resource.
        String merchant = app.getString(R.string.merchant_id);
        assertEquals(merchant, CalvaFenSettings.getString(Setting.MERCHANT_ID));
        CalvaFenSettings.setString(Setting.MERCHANT_ID, "OTHER");
        assertEquals("OTHER", CalvaFenSettings.getString(Setting.MERCHANT_ID));
        CalvaFenSettings.removePreference(Setting.MERCHANT_ID);
        assertEquals(merchant, CalvaFenSettings.getString(Setting.MERCHANT_ID));

        boolean braintree = app.getResources().getBoolean(R.bool.hasBraintree);
        assertEquals(braintree, CalvaFenSettings.hasBraintree());
        // Stores the opposite of the resource value so that the override is observable.
        CalvaFenSettings.setBoolean(Setting.HAS_BRAINTREE, !braintree);
        assertEquals(!braintree, CalvaFenSettings.hasBraintree());
        CalvaFenSettings.setString(Setting.APP_SCHEME, "shop");
        // A stored scheme "shop" is expanded to "com.shop.mobile".
        assertEquals("com.shop.mobile", CalvaFenSettings.getScheme());
        // Removed so that later tests see the resource default again.
        CalvaFenSettings.removePreference(Setting.APP_SCHEME);
    }
}
