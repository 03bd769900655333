/*
 * Checks the deliveries list in two ways. A customer without a subscription sees the empty-state
 * view. A newly subscribed customer walks from the main screen's drawer through settings to the
 * list, opens the scheduled delivery and skips it. After the skip, the test asks the delivery
 * facade for the next delivery id and reopens the list, which must show both a skipped and a
 * scheduled delivery. Each screen is built from the intent the previous tap started.
 */
package com.calvafen.mobile.consumer.ui.account.delivery;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.SettingsActivity;
import com.calvafen.mobile.consumer.v2.data.repo.Call;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacadeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppStartRunner.class)
public class DeliveryListActivityTest {

    /** The demo customer has no subscription yet: the future deliveries list says so. */
    @Test
    public void futureDeliveriesOfACustomerWithoutSubscriptionShowTheEmptyState() throws Exception {
        Screens.signInDemo();
        Activity screen = Screens.start(DeliveryListActivity.Companion.newInstance(CalvaFenApplication.getInstance(), false));
        // findViewById may give null until the layout holds the view, so the null check sits
        // inside the awaited condition ahead of the visibility check.
        await(() -> screen.findViewById(R.id.no_deliveries) != null
                && screen.findViewById(R.id.no_deliveries).getVisibility() == View.VISIBLE);
    }

    /**
     * A subscriber opens the deliveries from the drawer's settings and skips the next one: it is kept as skipped, and the
     * next delivery is the following one.
     */
    @Test
    public void skippingTheNextDeliveryMovesTheNextDateOn() throws Exception {
        // A fresh customer is signed up under a new email and subscribed by its customer id, so
        // this case does not depend on the demo customer, who has no subscription.
        DeliveryFacadeTest.subscribe(Call.signUp(Call.newEmail(), "secret1").getProfile().get().getCustomerId());
        CalvaFenApplication app = CalvaFenApplication.getInstance();
        MainActivity main = Screens.start(MainActivity.createIntent(app, null, null));
        // The drawer opens without animation, so its Settings entry only has to be laid out before
        // it is shown.
        main.getDrawerLayout().openDrawer(GravityCompat.START, false);
        await(() -> shows(main, "Settings"));
        tap(main, "Settings");
        Activity settings = Screens.start(Screens.nextStarted(SettingsActivity.class));
        tap(settings, "Deliveries");
        Activity list = Screens.start(Screens.nextStarted(DeliveryListActivity.class));
        await(() -> shows(list, "SCHEDULED"));
        tap(list, "SCHEDULED");
        DeliveryDetailActivity detail = Screens.start(Screens.nextStarted(DeliveryDetailActivity.class));
        // The skip button must be visible before it is clicked, which requires the detail to have
        // loaded.
        await(() -> detail.findViewById(R.id.delivery_skip_delivery).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.delivery_skip_delivery).performClick();
        // The skip dialog is a fragment found by its tag, and its confirm button lives in the
        // fragment's view.
        await(() -> detail.getSupportFragmentManager().findFragmentByTag("SkipDeliveryDialog") != null);
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SkipDeliveryDialog");
        dialog.requireView().findViewById(R.id.dialog_skip_delivery_confirm).performClick();
        // Matching the confirmation toast text marks the skip as done before the facade is asked
        // for the next delivery.
        await(() -> app.getString(R.string.skip_delivery_confirmation).equals(ShadowToast.getTextOfLatestToast()));

        String next = app.getDeliveryFacade().getNextDeliveryId();
        // The next delivery must differ from the skipped one, whose id the detail screen received
        // as an intent extra.
        assertTrue(next != null && !next.equals(detail.getIntent().getStringExtra("INTENT_PARAM_KEY_DELIVERY_ID")));
        Activity again = Screens.start(DeliveryListActivity.Companion.newInstance(app, false));
        // A newly started list is checked, so both statuses come from a fresh load.
        await(() -> shows(again, "SKIPPED") && shows(again, "SCHEDULED"));
    }
}
