/*
 * Drives the saved-addresses list and its add/edit form under AppStartRunner. One helper signs the
 * demo customer in and opens the list. Another taps the add button and builds the form from the
 * intent the list started for a result. Tests hand the form's result back to the list by hand,
 * check the form's validation toasts, and check that editing a Canadian address keeps its country
 * code.
 */
package com.calvafen.mobile.consumer.ui.account;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.google.common.base.Optional;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppStartRunner.class)
public class ManageAddressesActivityTest {

    /**
     * Sign-in comes first because the list is opened for the signed-in demo customer. The check on
     * "1 Market St" requires the saved address to be shown before any test acts on the screen.
     */
    private ManageAddressesActivity open() throws Exception {
        Screens.signInDemo();
        ManageAddressesActivity manage = Screens.start(
                ManageAddressesActivity.makeManageAddressesIntent(CalvaFenApplication.getInstance()));
        await(() -> Screens.texts(manage).contains("1 Market St"));
        return manage;
    }

    /**
     * Robolectric only records started activities, so the form is built from the intent that
     * getNextStartedActivityForResult returns.
     */
    private static AddressActivity openAdd(ManageAddressesActivity manage) throws Exception {
        manage.findViewById(R.id.add_address_button).performClick();
        return Screens.start(shadowOf(manage).getNextStartedActivityForResult().intent);
    }

    @Test
    public void listsSavedAddressAndAddsAVerifiedOne() throws Exception {
        ManageAddressesActivity manage = open();
        AddressActivity add = openAdd(manage);
        Screens.fillAddress(add, "500 Howard St", "San Francisco", "94105");
        add.findViewById(R.id.select_button).performClick();
        await(add::isFinishing);
        ShadowActivity result = shadowOf((Activity) add);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // Replays by hand the result the framework would deliver to the list; the list must then
        // show the new street.
        shadowOf(manage).receiveResult(add.getIntent(), Activity.RESULT_OK, result.getResultIntent());
        await(() -> Screens.texts(manage).contains("500 Howard St"));
    }

    @Test
    public void missingFieldAndUnverifiableAddressAreShown() throws Exception {
        AddressActivity add = openAdd(open());
        add.findViewById(R.id.select_button).performClick();
        // A blank form is expected to fail on a missing field, with the toast naming the
        // first-name label.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(add.getString(R.string.ui_login_merchant_sign_up_first_name_label)));
        Screens.fillAddress(add, "1 Nowhere", "San Francisco", "ABCDE");
        // The count is taken before the click, so the wait passes only on a toast newer than the
        // missing-field one.
        int toasts = ShadowToast.shownToastCount();
        add.findViewById(R.id.select_button).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(add.isFinishing());
    }

    @Test
    public void editedAddressKeepsItsCountry() throws Exception {
        Screens.loadConfig();
        // Gson's fromJson reads this lenient JSON, with single-quoted values and unquoted names.
        CustomerAddressModel toronto = new Gson().fromJson("{addressId:'a9',firstName:'Dana',lastName:'Demo',"
                + "addressLine1:'1 Bay St',city:'Toronto',state:'ON',postalCode:'M5J 2N8',countryCode:'CA'}", CustomerAddressModel.class);
        // A bare Activity built by Robolectric serves as the context for the edit intent, and
        // Optional.absent() passes no email.
        AddressActivity edit = Screens.start(AddressActivity.makeEditAddressWithEmailIntent(
                Robolectric.setupActivity(Activity.class), toronto, Optional.absent()));
        assertEquals("CA", ((TextView) edit.findViewById(R.id.country)).getText().toString());
    }
}
