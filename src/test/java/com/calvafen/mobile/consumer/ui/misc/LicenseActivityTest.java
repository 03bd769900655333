/*
 * Opens the licenses screen through the deep link built for the "licenses" path and checks its
 * texts for the BuildConfig version line.
 */
package com.calvafen.mobile.consumer.ui.misc;

import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.BuildConfig;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class LicenseActivityTest {

    @Test
    public void showsTheAppsVersionAndBuild() throws Exception {
        Screens.loadConfig();
        LicenseActivity a = Screens.start(DeepLink.fromUri(DeepLink.generateUri("licenses"))
                .getIntent(RuntimeEnvironment.getApplication()));
        String shown = Screens.texts(a);
        // With a version name "2.4" and code 57, the screen must contain "2.4 Build 57".
        assertTrue(shown, shown.contains(BuildConfig.VERSION_NAME + " Build " + BuildConfig.VERSION_CODE));
    }
}
