package com.calvafen.mobile.consumer.ui.checkout;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.deeplinks.OrderHistoryDeepLink;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.start.AppStart;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class PlaceOrderActivityTest {

    /** Checkout of a signed-in customer with a saved card: the device is profiled, the order is placed and waits for payment. */
    @Test
    public void checkoutPlacesUnpaidOrderShownInConfirmationHistoryAndDetail() throws Exception {
        Screens.signInDemo();
        CustomerCardModel card = new CustomerCardModel();
        card.setNumber("4111111111111111");
        card.setCvc("123");
        card.setExpirationMonth(12);
        card.setExpirationYear(2035);
        card.setOwner("Dana Demo");
        AtomicReference<List<CustomerCardModel>> cards = new AtomicReference<>();
        CalvaFenApplication.getInstance().getPaymentFacade().addPaymentCard(true, true,
                UserAccountController.getUserCustomerIdString(), card, null, cards::set, new PSErrorListener());
        await(() -> cards.get() != null);
        CartActivity cart = CartActivityTest.openCartWith("VG200-BLUE-M", 1);
        cart.findViewById(R.id.checkout_button).performClick();
        PlaceOrderActivity placeOrder = Screens.start(Screens.nextStarted(PlaceOrderActivity.class));
        await(() -> !placeOrder.isProgressViewShowing() && placeOrder.arePreConditionsMet(false));
        placeOrder.findViewById(R.id.checkout_button).performClick();
        OrderConfirmationActivity confirmation = Screens.start(Screens.nextStarted(OrderConfirmationActivity.class));
        assertTrue(CartManager.getProducts().isEmpty());
        String orderLine = ((TextView) confirmation.findViewById(R.id.order_number)).getText().toString();

        OrderHistoryActivity history = Screens.start(new OrderHistoryDeepLink().getIntent(CalvaFenApplication.getInstance()));
        LinearLayout list = history.findViewById(R.id.list);
        await(() -> list.getChildCount() > 0);
        String row = Screens.texts(list.getChildAt(list.getChildCount() - 1));
        String orderId = row.replaceAll("(?s).*?(\\d{4,}).*", "$1");
        assertTrue(orderLine + " / " + row, orderLine.contains(orderId));
        // the checkout profiled the device on the TrustDefender stand-in under the shop's id and the order number
        List<String> profiles = AppStart.trustDefenderServer().profiles;
        await(() -> profiles.stream().anyMatch(p -> p.contains("session_id=CALVAFENCF" + orderId + "&")));
        list.getChildAt(list.getChildCount() - 1).performClick();
        OrderDetailActivity detail = Screens.start(Screens.nextStarted(OrderDetailActivity.class));
        await(() -> Screens.texts(detail).contains("Awaiting payment"));
        assertTrue(Screens.texts(detail).contains("Oxford Button-Down"));
    }
}
