/*
 * Drives checkout through the facades for a freshly signed-up customer. It adds one VG100 product
 * to the cart, raises its quantity to two, prices express shipping, and saves an address and a
 * card. It then submits the order and finds it in the order list. Each step awaits its call, and
 * later steps read the cart id, session and products that CartManager keeps from earlier answers,
 * so the steps must run in this order.
 */
package com.calvafen.mobile.consumer.v2.data.repo.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.SelectedCartShippingMethodResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OrderListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PaymentDataModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitOrderResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class CheckoutFacadeTest {

    @Test
    public void cartTotalsFollowQuantityAndShippingThenTheOrderIsListed() {
        // signUp loads the mobile config first, so getMobileConfig below reads the downloaded
        // config.
        String customerId = Call.signUp(Call.newEmail(), "secret1").getProfile().get().getCustomerId();
        CalvaFenApplication app = CalvaFenApplication.getInstance();
        MobileConfig config = MobileConfigManager.getInstance().getMobileConfig();
        CheckoutFacade checkout = app.getCheckoutFacade();
        Call<Product> details = new Call<>();
        app.getProductSearchFacade().getProductByVariantGroupId("VG100", null, details.ok, details.err);
        Product product = details.get();

        Call<CartResponse> added = new Call<>();
        checkout.addProductToCart(config, customerId, product, 1, null, added.ok, added.err);
        // One unit of the product gives a subtotal of 69.0.
        assertEquals(69.0, added.get().getSubTotal().doubleValue(), 0.001);
        Call<CartResponse> changed = new Call<>();
        // Going from quantity 1 to 2 doubles the subtotal to 138.0 (2 × 69.0), and the cart
        // CartManager keeps shows 2 for its first product.
        checkout.changeProductQuantity(config, customerId, product, 1, 2, null, true, changed.ok, changed.err);
        assertEquals(138.0, changed.get().getSubTotal().doubleValue(), 0.001);
        assertEquals(2, CartManager.getProducts().get(0).getQuantity());

        // as ShippingView calls it
        Call<SelectedCartShippingMethodResponse> shipping = new Call<>();
        // Cart session and id come from CartManager, filled by the cart calls above; express
        // shipping is expected to cost 14.95.
        checkout.getShippingMethodTax(true, CartManager.getCartSession(), customerId, CartManager.getCartId(),
                "EXPRESS", 0d, 0d, null, shipping.ok, shipping.err);
        assertEquals(14.95, shipping.get().getShippingMethodModelReplacement().getPrice().doubleValue(), 0.001);

        CustomerAddressModel address = new CustomerAddressModel.Builder().setAddressLine1("1 Main St")
                .setCity("Springfield").setState("IL").setPostalCode("62701").setCountry("US").setCountryCode("US").build();
        Call<AddAddressResponse> saved = new Call<>();
        app.getAddressFacade().addAddress(true, customerId, address, saved.ok, saved.err);
        CustomerCardModel card = new CustomerCardModel();
        card.setOwner("Ann Example");
        card.setNumber("4111111111111111");
        card.setExpirationMonth(12);
        card.setExpirationYear(2099);
        Call<List<CustomerCardModel>> cards = new Call<>();
        // The card is saved with the address just returned as its billing address; an expiry year
        // of 2099 keeps it in the future.
        app.getPaymentFacade().addPaymentCard(true, true, customerId, card, saved.get().getAddressList().get(0), cards.ok, cards.err);
        PaymentDataModel payment = new PaymentDataModel();
        payment.setPaymentCard(cards.get().get(0));
        // The first returned card is set as the cart's payment before the order request is built.
        CartManager.setPaymentDataModel(payment);

        Call<SubmitOrderResponse> order = new Call<>();
        // The request is built from the config and the saved address, then given the express
        // method and CartManager's products, with its cart item list set to null.
        checkout.callSubmitOrder(customerId, CartManager.getCartId(),
                checkout.buildCartRequestForSumbitOrPreview(config, saved.value.getAddressList().get(0), null)
                        .setShippingMethodId("EXPRESS").setProductList(CartManager.getProducts()).setCartItemList(null),
                order.ok, order.err); // as PlaceOrderActivity submits
        String orderId = order.get().getOrderId();
        assertNotNull(orderId);

        Call<OrderListResponse> orders = new Call<>();
        app.getOrderFacade().getMasterList(customerId, orders.ok, orders.err);
        // The id of the new order must appear in this customer's order list.
        assertTrue(orders.get().getOrderList().stream().anyMatch(o -> orderId.equals(o.getId())));
    }
}
