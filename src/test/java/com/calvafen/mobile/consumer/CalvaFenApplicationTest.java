/*
 * Checks the app's start-up under AppStartRunner. The application object must hand out a non-null
 * value from each injected getter, and without Play Services the ad-id lookup must complete with
 * no value and no error. A home screen that has been destroyed must get no more tab refreshes:
 * after the destroy, a refresh logs nothing under the layout fragment's tag.
 */
package com.calvafen.mobile.consumer;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.v2.data.repo.GoogleAdIDRepo;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppStartRunner.class)
public class CalvaFenApplicationTest {

    @Test
    public void onCreateBuildsTheGraphAndInjectsTheFacades() {
        // Robolectric's application and the static getInstance() must be the same object, since
        // the app's code reaches it through the static getter.
        CalvaFenApplication app = (CalvaFenApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CalvaFenApplication.getInstance());
        // The getters go into one array so a failure message gives the index: "getter 3", for
        // example, is getCheckoutFacade().
        Object[] injected = {app.getAsyncNetworkManager(), app.getGeofenceFacade(), app.getPsFacade(),
                app.getCheckoutFacade(), app.getRegistrationFacade(), app.getCollectionFacade(),
                app.getOrderFacade(), app.getDeliveryFacade(), app.getDeliverySubscriptionFacade(),
                app.getOrderSubscriptionFacade(), app.getAddressFacade(), app.getProductSearchFacade(),
                app.getAccountMgmtFacade(), app.getMobileConfigFacade(), app.getAnalyticsHelper(),
                app.getNotifyMeFacade(), app.getPromotionsFacade(), app.getProductWishListFacade(),
                app.getPaymentFacade(), app.androidInjector()};
        for (int i = 0; i < injected.length; i++) {
            assertNotNull("getter " + i, injected[i]);
        }
    }

    /** Without Play Services the ad id lookup that the start subscribes ends without an id, not in an error. */
    @Test
    public void adIdLookupWithoutPlayServicesEndsEmpty() {
        // The lookup runs on the io scheduler and the test waits up to 10 seconds. Ending with
        // completion and no values, rather than with an error, is the expected result without Play
        // Services.
        new GoogleAdIDRepo(RuntimeEnvironment.getApplication()).init().subscribeOn(Schedulers.io()).test()
                .awaitDone(10, TimeUnit.SECONDS).assertNoErrors().assertNoValues().assertComplete();
    }

    /** The home screen's tab layouts are let go when the screen is destroyed: a later refresh reaches none of them. */
    @Test
    public void destroyedTabFragmentsAreNoLongerRefreshed() throws Exception {
        loadConfig();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication(), null, null)).setup();
        // The test waits until the newsletter text is shown, so the tab fragments exist before the
        // screen is torn down.
        await("home layout", () -> shows(home.get(), "Join our newsletter"));
        // The activity goes through the full lifecycle up to onDestroy, which is when the
        // fragments must be released.
        home.pause().stop().destroy();
        // Clearing the log first means that any entry under the fragment tag can only come from
        // the refresh below.
        ShadowLog.clear();
        CalvaFenApplication.getInstance().refreshTabFragments();
        assertTrue(ShadowLog.getLogsForTag("CalvaFen_LayoutFragment").isEmpty());
    }
}
