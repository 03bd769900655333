package com.calvafen.mobile.consumer.ui.account.delivery;

import static com.calvafen.mobile.consumer.ui.Screens.await;

import android.app.Activity;
import android.view.View;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class DeliveryListActivityTest {

    /** The demo customer has no subscription yet: the future deliveries list says so. */
    @Test
    public void futureDeliveriesOfACustomerWithoutSubscriptionShowTheEmptyState() throws Exception {
        Screens.signInDemo();
        Activity screen = Screens.start(DeliveryListActivity.Companion.newInstance(CalvaFenApplication.getInstance(), false));
        await(() -> screen.findViewById(R.id.no_deliveries) != null
                && screen.findViewById(R.id.no_deliveries).getVisibility() == View.VISIBLE);
    }
}
