/*
 * Checks that a subscription schedules deliveries. A new customer is signed up, and subscribe()
 * saves an address, fetches a product and submits a subscription for it. The customer's future
 * deliveries are then fetched: three are expected, each tied to the new subscription's id.
 */
package com.calvafen.mobile.consumer.v2.data.repo.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.delivery.Delivery;
import com.calvafen.mobile.consumer.predictspringapi.delivery.DeliveryList;
import com.calvafen.mobile.consumer.predictspringapi.delivery.OrderSubscription;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.OrderSubscriptionRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class DeliveryFacadeTest {

    @Test
    public void aNewSubscriptionSchedulesFutureDeliveries() {
        // A fresh email gives a customer with no earlier subscriptions, so every future delivery
        // found belongs to the one made here.
        String customerId = Call.signUp(Call.newEmail(), "secret1").getProfile().get().getCustomerId();
        String subscriptionId = subscribe(customerId);

        Call<DeliveryList> future = new Call<>();
        CalvaFenApplication.getInstance().getDeliveryFacade().getFutureDeliveries(customerId, null, null, false, false, future.ok, future.err);
        assertEquals(3, future.get().getDeliveryList().size());
        // value is read after get() has waited, so the loop sees the same answer the size was
        // checked on.
        for (Delivery d : future.value.getDeliveryList()) {
            assertEquals(subscriptionId, d.getSubscriptionId());
        }
    }

    /** Subscribes the signed-in customer to a dress, delivered to a new preferred address; returns the subscription's id. */
    public static String subscribe(String customerId) {
        CalvaFenApplication app = CalvaFenApplication.getInstance();
        Call<AddAddressResponse> saved = new Call<>();
        app.getAddressFacade().addAddress(true, customerId, new CustomerAddressModel.Builder().setAddressLine1("1 Main St")
                .setCity("Springfield").setState("IL").setPostalCode("62701").setCountry("US").setCountryCode("US").build(),
                saved.ok, saved.err);
        // The first entry of the returned address list is taken as the new address, and its id is
        // passed to the subscription as the delivery address.
        String addressId = saved.get().getAddressList().get(0).getAddressId();
        Call<Product> details = new Call<>();
        app.getProductSearchFacade().getProductByVariantGroupId("VG100", null, details.ok, details.err);
        // The quantity is set on the fetched product before it goes into the request, so the
        // subscription is for one unit.
        details.get().setQuantity(1);

        OrderSubscriptionRequest request = new OrderSubscriptionRequest();
        request.setCustomerId(customerId);
        request.addProduct(details.value);
        Call<OrderSubscription> subscribed = new Call<>();
        app.getOrderSubscriptionFacade().submitOrderSubscription(customerId, request, addressId, subscribed.ok, subscribed.err);
        // The subscription must be confirmed, not pending, before its id is returned.
        assertFalse(subscribed.get().getPending());
        return subscribed.value.getSubscriptionId();
    }
}
