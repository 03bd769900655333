/*
 * Signs up a new customer, saves one address, then saves one payment card linked to that address,
 * all through the application's facades. A new account starts with no saved data, so the test
 * expects exactly one address and one card.
 */
package com.calvafen.mobile.consumer.v2.data.repo.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class PaymentFacadeTest {

    @Test
    public void signedInCustomerSavesAnAddressAndACard() {
        String customerId = Call.signUp(Call.newEmail(), "secret1").getProfile().get().getCustomerId();
        CalvaFenApplication app = CalvaFenApplication.getInstance();
        // Both country and countryCode are set on the address before it is built.
        CustomerAddressModel address = new CustomerAddressModel.Builder().setAddressLine1("1 Main St")
                .setCity("Springfield").setState("IL").setPostalCode("62701").setCountry("US").setCountryCode("US").build();
        Call<AddAddressResponse> saved = new Call<>();
        // The response returns the customer's whole address list, so a new account should hold
        // exactly the one just added.
        app.getAddressFacade().addAddress(true, customerId, address, saved.ok, saved.err);
        List<CustomerAddressModel> addresses = saved.get().getAddressList();
        assertEquals(1, addresses.size());
        // The server gives the saved address its id, and the card call below depends on that id.
        assertNotNull(addresses.get(0).getAddressId());

        CustomerCardModel card = new CustomerCardModel();
        card.setOwner("Ann Example");
        card.setNumber("4111111111111111");
        card.setExpirationMonth(12);
        card.setExpirationYear(2099);
        Call<List<CustomerCardModel>> cards = new Call<>();
        app.getPaymentFacade().addPaymentCard(true, true, customerId, card, addresses.get(0), cards.ok, cards.err);
        assertEquals(1, cards.get().size());
        // Only the final four digits are compared, so the test still passes if the stored number
        // comes back in a different form.
        assertTrue(cards.value.get(0).getNumber().endsWith("1111"));
        assertNotNull(cards.value.get(0).getPaymentId());
    }
}
