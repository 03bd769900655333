package com.calvafen.mobile.consumer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.calvafen.mobile.consumer.start.AppStartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class CalvaFenApplicationTest {

    @Test
    public void onCreateBuildsTheGraphAndInjectsTheFacades() {
        CalvaFenApplication app = (CalvaFenApplication) RuntimeEnvironment.getApplication();
        // The runner's application must be the same object that getInstance() returns.
        assertSame(app, CalvaFenApplication.getInstance());
        Object[] injected = {app.getAsyncNetworkManager(), app.getGeofenceFacade(), app.getPsFacade(),
                app.getCheckoutFacade(), app.getRegistrationFacade(), app.getCollectionFacade(),
                app.getOrderFacade(), app.getDeliveryFacade(), app.getDeliverySubscriptionFacade(),
                app.getOrderSubscriptionFacade(), app.getAddressFacade(), app.getProductSearchFacade(),
                app.getAccountMgmtFacade(), app.getMobileConfigFacade(), app.getAnalyticsHelper(),
                app.getNotifyMeFacade(), app.getPromotionsFacade(), app.getProductWishListFacade(),
                app.getPaymentFacade(), app.androidInjector()};
        for (int i = 0; i < injected.length; i++) {
            // The index in the message is the getter's position in the array above.
            assertNotNull("getter " + i, injected[i]);
        }
    }
}
