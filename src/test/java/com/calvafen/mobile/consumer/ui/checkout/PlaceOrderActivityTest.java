package com.calvafen.mobile.consumer.ui.checkout;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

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
import com.calvafen.mobile.consumer.ui.ShopScreens;
import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity;
import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;

import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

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
        PlaceOrderActivity placeOrder = checkoutWith("VG200-BLUE-M");
        await(() -> !placeOrder.isProgressViewShowing() && placeOrder.arePreConditionsMet(false));
        // 40 of the customer's loyalty points pay $1.60 (a $10 reward takes 250)
        ((EditText) placeOrder.findViewById(R.id.rewards_with_points)).setText("40");
        placeOrder.findViewById(R.id.rewards_with_points_apply).performClick();
        await(() -> !placeOrder.isProgressViewShowing());
        assertEquals("-$1.60", text(placeOrder, R.id.rewards_total));
        String tax = text(placeOrder, R.id.tax_total);
        String grandTotal = text(placeOrder, R.id.grand_total);
        placeOrder.findViewById(R.id.checkout_button).performClick();
        OrderConfirmationActivity confirmation = Screens.start(Screens.nextStarted(OrderConfirmationActivity.class));
        assertTrue(CartManager.getProducts().isEmpty());
        String orderLine = ((TextView) confirmation.findViewById(R.id.order_number)).getText().toString();

        OrderHistoryActivity history = Screens.start(new OrderHistoryDeepLink().getIntent(CalvaFenApplication.getInstance()));
        LinearLayout list = history.findViewById(R.id.list);
        await(() -> list.getChildCount() > 0);
        String row = Screens.texts(list.getChildAt(0)); // the newest order is on top
        String orderId = row.replaceAll("(?s).*?(\\d{4,}).*", "$1");
        assertTrue(orderLine + " / " + row, orderLine.contains(orderId));
        // the checkout profiled the device on the TrustDefender stand-in under the shop's id and the order number
        List<String> profiles = AppStart.trustDefenderServer().profiles;
        await(() -> profiles.stream().anyMatch(p -> p.contains("session_id=CALVAFENCF" + orderId + "&")));
        list.getChildAt(0).performClick();
        OrderDetailActivity detail = Screens.start(Screens.nextStarted(OrderDetailActivity.class));
        await(() -> Screens.texts(detail).contains("Awaiting payment"));
        assertTrue(Screens.texts(detail).contains("Oxford Button-Down"));
        assertEquals(tax, text(detail, R.id.tax_total));
        assertEquals(grandTotal, text(detail, R.id.grand_total));
    }

    /** Pick-up at a store chosen in the store picker, the jean paid in three installments: a third of it is due today with the tax. */
    @Test
    public void pickUpInStorePaidInInstallments() throws Exception {
        Screens.signInDemo();
        PlaceOrderActivity placeOrder = checkoutWith("VG203-INDIGO-32");
        placeOrder.findViewById(R.id.cb_store).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        placeOrder.findViewById(R.id.shipping_address_clickable_area).performClick();
        Intent pick = Screens.nextStarted(StoresActivity.class);
        StoresActivity stores = Screens.start(pick);
        ((SearchView) stores.findViewById(R.id.search)).setQuery("San Francisco", true);
        await(() -> ShopScreens.shows(stores, "CalvaFen Union Square"));
        ShopScreens.tap(stores, "CalvaFen Union Square");
        shadowOf(placeOrder).receiveResult(pick, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        await(() -> !placeOrder.isProgressViewShowing() && text(placeOrder, R.id.shipping_methods_text_view).startsWith("Pick up in store"));

        placeOrder.findViewById(R.id.installments_cta).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) placeOrder.getSupportFragmentManager().findFragmentByTag("InstallmentsPayDialog")).getView();
        dialog.findViewById(R.id.dollarrewards_checkbox_container).performClick();
        dialog.findViewById(R.id.dialog_dollarrewards_main_cta).performClick();
        // 129.00 + 10.32 tax, no shipping; two of three parts of 43.00 are due later
        await(() -> "$53.32".equals(text(placeOrder, R.id.due_today)));
        assertEquals("$139.32", text(placeOrder, R.id.grand_total));
    }

    /** PayPal at checkout: the checkout waits while the payer is on PayPal's page, and places the order once PayPal sends the payer back. */
    @Test
    public void payPalOrderIsPlacedWhenThePayerComesBackFromPayPal() throws Exception {
        Screens.signInDemo();
        PlaceOrderActivity placeOrder = checkoutWith("VG200-BLUE-M");
        placeOrder.findViewById(R.id.payment_options_selector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) placeOrder.getSupportFragmentManager().findFragmentByTag("PaymentOptionsDialogFragment")).getView();
        dialog.findViewById(R.id.dialog_payment_paypal_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.dialog_payment_main_cta).performClick();
        await(() -> !placeOrder.isProgressViewShowing());
        shadowOf(Looper.getMainLooper()).idle();
        placeOrder.findViewById(R.id.paypal_bottom_bar).performClick();
        await(() -> placeOrder.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        WebView payPalPage = placeOrder.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.web_view);
        for (int i = 0; i < 12; i++) { // the app polls every 5 s while the payer is on PayPal's page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertFalse(placeOrder.isFinishing());
        // the browser's return from PayPal once the payer approves: the backend's return URL with the token and PayerID
        String token = Uri.parse(shadowOf(payPalPage).getLastLoadedUrl()).getQueryParameter("token");
        new URL(AppStart.backend().baseUrl() + "v1/paypal/express/return?token=" + token + "&PayerID=DEMOPAYER").openStream().close();
        Screens.start(Screens.nextStarted(OrderConfirmationActivity.class));
        assertTrue(CartManager.getProducts().isEmpty());
    }

    /**
     * Gift cards typed with their PINs pay what they hold (the shop's $50 card, then the $200 card for the rest); the order
     * keeps what it took, so at the next checkout the used-up card is taken off with the app's alert.
     */
    @Test
    public void giftCardsPayTheOrderAndAUsedUpCardIsTakenOffAtTheNextCheckout() throws Exception {
        Screens.signInDemo();
        PlaceOrderActivity placeOrder = checkoutWith("VG200-WHITE-L");
        applyGiftCard(placeOrder, "6000100020003000", "1234");
        applyGiftCard(placeOrder, "6000100020003001", "5678");
        assertEquals(2, CartManager.getGiftCards().size());
        assertTrue(Screens.texts(placeOrder.findViewById(R.id.gift_card_list)).contains("$50.00"));
        placeOrder.findViewById(R.id.checkout_button).performClick();
        Screens.start(Screens.nextStarted(OrderConfirmationActivity.class));

        PlaceOrderActivity next = checkoutWith("VG200-WHITE-L");
        applyGiftCard(next, "6000100020003000", "1234");
        assertEquals(next.getString(R.string.gift_card_contains_no_balance), ShadowToast.getTextOfLatestToast());
        assertTrue(CartManager.getGiftCards().isEmpty());
    }

    /** The PayPal payer's country code gives the whole country name that the order's address takes. */
    @Test
    public void payersCountryCodeGivesTheWholeCountryName() {
        CountriesRepo countries = new CountriesRepo(CalvaFenApplication.getInstance().getResources(), "en");
        assertEquals("United States", countries.getCountryFromCode("US", null));
    }

    private static PlaceOrderActivity checkoutWith(String variantId) throws Exception {
        CartActivity cart = CartActivityTest.openCartWith(variantId, 1);
        cart.findViewById(R.id.checkout_button).performClick();
        PlaceOrderActivity placeOrder = Screens.start(Screens.nextStarted(PlaceOrderActivity.class));
        await(() -> !placeOrder.isProgressViewShowing());
        return placeOrder;
    }

    /** Types the card into the gift card list's entry form, its last row, and applies it. */
    private static void applyGiftCard(PlaceOrderActivity placeOrder, String number, String pin) throws Exception {
        LinearLayout cards = placeOrder.findViewById(R.id.gift_card_list);
        View form = cards.getChildAt(cards.getChildCount() - 1);
        ((EditText) form.findViewById(R.id.et_gift_code)).setText(number);
        ((EditText) form.findViewById(R.id.et_gift_pin)).setText(pin);
        form.findViewById(R.id.btn_apply_gift_card).performClick();
        await(() -> !placeOrder.isProgressViewShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
