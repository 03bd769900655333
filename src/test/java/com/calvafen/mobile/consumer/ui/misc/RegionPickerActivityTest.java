/*
 * Robolectric tests open the region picker through its deep link and tap the second region, which
 * offers two languages. Both tests share a helper that waits for the list to show two rows before
 * clicking. One test picks the dialog's second language and checks the toast. The other dismisses
 * the dialog, presses apply and checks the saved preferences.
 */
package com.calvafen.mobile.consumer.ui.misc;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppStartRunner.class)
public class RegionPickerActivityTest {

    @Test
    public void aRegionWithTwoLanguagesAsksForOneAndNamesTheChoice() throws Exception {
        openPickerAndTapTheSecondRegion();
        // Item 1 is the dialog's second entry, and the toast names it as Français.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Selected: Français", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRegionAppliedWithoutPickingALanguageSavesItsFirstLanguage() throws Exception {
        RegionPickerActivity a = openPickerAndTapTheSecondRegion();
        // Cancelling leaves no language chosen, so apply falls back to the region's first
        // language, en_CA.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        a.findViewById(R.id.apply_button).performClick();
        // The null defaults make a missing key fail the assertion.
        assertEquals("CA", CalvaFenApplication.getPreferences().getString("DevSettingsController.region", null));
        assertEquals("en_CA", CalvaFenApplication.getPreferences().getString("DevSettingsController.locale", null));
    }

    /** Opens the region picker from its deep link and taps the second region, the one with two languages. */
    private static RegionPickerActivity openPickerAndTapTheSecondRegion() throws Exception {
        Screens.loadConfig();
        RegionPickerActivity a = Screens.start(DeepLink.fromUri(DeepLink.generateUri("regionpicker"))
                .getIntent(RuntimeEnvironment.getApplication()));
        ListView regions = a.findViewById(R.id.regionView);
        // Waits until exactly two rows exist, so getChildAt(1) below returns a view.
        await(() -> regions.getChildCount() == 2);
        // Position 1 and id 1 both refer to that second row.
        regions.performItemClick(regions.getChildAt(1), 1, 1);
        return a;
    }
}
