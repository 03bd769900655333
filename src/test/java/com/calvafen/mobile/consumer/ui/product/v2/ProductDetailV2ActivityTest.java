/*
 * Exercises the v2 product detail screen in several flows: adding a variant to the cart, notify-me
 * for a sold-out variant, Buy Now through to an order confirmation, reviews, collections, raffle
 * entry at a store and recommendations on a delivery page. Each test starts
 * ProductDetailV2Activity from makeViewProductIntent with a product id. It taps options by their
 * text, then waits on views, toasts, dialogs or recorded intents. The two Buy Now tests share
 * openBuyNowForSizeM. The data-collector test swaps the shared mobile config and restores it in a
 * finally block.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.find;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.next;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;
import static com.calvafen.mobile.consumer.ui.ShopScreens.signIn;
import static com.calvafen.mobile.consumer.ui.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;
import com.calvafen.mobile.consumer.ui.account.ManageCardsActivityTest;
import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.product.review.ProductReviewListActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppStartRunner.class)
public class ProductDetailV2ActivityTest {

    @Test
    public void productPageShowsProductVariantsAndAddsToCart() throws Exception {
        loadConfig();
        ProductDetailV2Activity a = start(ProductDetailV2Activity.class,
                ProductDetailActivity.makeViewProductIntent(RuntimeEnvironment.getApplication(), "VG100-BLUE-S", null));
        await("product shown", () -> shows(a, "Linen Summer Dress"));
        // The fragment is kept so its product can be looked up in the cart after the click.
        ProductDetailsFragment f = (ProductDetailsFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.product_details_v2_container);
        View addToCart = a.findViewById(R.id.website_button);
        // The button reference is taken once and reused for the click; the wait covers its
        // becoming visible.
        await("add to cart shown", () -> addToCart.isShown());
        // Size M is picked before adding, so the cart check concerns the variant the page then
        // holds.
        tap(a, "M");
        addToCart.performClick();
        // The cart is checked against the fragment's current product, not the id the screen was
        // started with.
        await("in cart", () -> CartManager.getProductInCart(f.getProduct(), true) != null);
    }

    @Test
    public void selectingASoldOutVariantOffersNotifyMeInsteadOfAddToCart() throws Exception {
        loadConfig();
        ProductDetailV2Activity a = start(ProductDetailV2Activity.class,
                ProductDetailActivity.makeViewProductIntent(RuntimeEnvironment.getApplication(), "VG100-WHITE-S", null));
        View addToCart = a.findViewById(R.id.website_button);
        await("add to cart shown", () -> addToCart.isShown());
        // Picking size L must swap the buttons: add-to-cart hidden and notify-me shown, checked
        // together in one wait.
        tap(a, "L");
        await("notify me", () -> !addToCart.isShown() && a.findViewById(R.id.notify_me_btn).isShown());
        a.findViewById(R.id.notify_me_btn).performClick();
        // Idling lets the notify dialog appear before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.notify_product_dialog_edittext)).setText("ann@example.com");
        prompt.findViewById(R.id.notify_product_dialog_cta).performClick();
        // The toast must repeat the typed email, so the address has to travel from the dialog into
        // the reply.
        await("signed up", () -> "We will email ann@example.com when this item is back in stock.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyNowOrdersTheChosenVariantWithTheSavedAddressAndCard() throws Exception {
        Screens.signInDemo();
        // Adds a saved card for the signed-in demo account, so the sheet has a card to pay with.
        ManageCardsActivityTest.addCard();
        Dialog sheet = openBuyNowForSizeM();
        TextView total = sheet.findViewById(R.id.buy_now_total);
        // A dollar sign in the total marks that a price has been filled in.
        await("total", () -> total.getText().toString().contains("$"));
        // the payment line opens the card chooser, whose "+ Add a new card" opens the card form
        sheet.findViewById(R.id.buy_now_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        // The add-card row is found by its text inside the payment chooser's container.
        find(sheet.findViewById(R.id.buy_now_manage_payment_container), "+ Add a new card", true).performClick();
        // Only the start of the card form is checked; the form is not run, and the test goes back
        // to the sheet.
        Screens.nextStarted(ManageCardsActivity.class);
        // Back leaves the card chooser so the sheet's submit button can be reached.
        sheet.findViewById(R.id.buy_now_choose_payment_back).performClick();
        // The main looper is idled again after the back click, before submit is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.buy_now_submit).performClick();
        // Submitting must start the order confirmation, which is then run to read its order
        // number.
        OrderConfirmationActivity confirmation = Screens.start(Screens.nextStarted(OrderConfirmationActivity.class));
        String orderNumber = ((TextView) confirmation.findViewById(R.id.order_number)).getText().toString();
        // "(?s)" lets ".*" span line breaks, so text such as "Order\nCF1042" matches.
        assertTrue(orderNumber, orderNumber.matches("(?s).*CF\\d+.*"));
    }

    /** Opens VG100-BLUE-S's page, picks size M and taps Buy Now; returns the Buy Now sheet. */
    private static Dialog openBuyNowForSizeM() throws Exception {
        ProductDetailV2Activity a = start(ProductDetailV2Activity.class,
                ProductDetailActivity.makeViewProductIntent(RuntimeEnvironment.getApplication(), "VG100-BLUE-S", null));
        View buyNow = a.findViewById(R.id.buy_now_button);
        // Buy Now is tapped only once it is shown.
        await("buy now shown", buyNow::isShown);
        tap(a, "M");
        buyNow.performClick();
        // Idling shows the sheet before it is read; callers get whatever dialog is latest.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void buyNowShowsTheTotalWhenDeviceDataIsCollected() throws Exception {
        Screens.signInDemo();
        ManageCardsActivityTest.addCard();
        // The live config JSON is kept as shopConfig and restored after the test.
        JSONObject shopConfig = MobileConfigManager.getInstance().getMobileConfig().getJson();
        // Parsing the string gives a separate object, so the puts below leave shopConfig unchanged
        // for the restore.
        JSONObject config = new JSONObject(shopConfig.toString());
        // MobileConfigJSON holds a nested JSON document as a string, so it is parsed, given the
        // flag as the string "true", and written back as a string.
        JSONObject options = new JSONObject(config.getString("MobileConfigJSON")).put("EnableDataCollector", "true");
        // put returns config itself, so the whole changed copy becomes the current config.
        MobileConfigManager.getInstance().setCurrentConfig(config.put("MobileConfigJSON", options.toString()));
        try {
            TextView total = openBuyNowForSizeM().findViewById(R.id.buy_now_total);
            // priced with the chosen variant and the saved address, not an empty cart
            await("total", () -> total.getText().toString().contains("$") && !total.getText().toString().endsWith("$0.00"));
        } finally {
            // Restoring in finally keeps the flag out of later tests even when the wait times out.
            MobileConfigManager.getInstance().setCurrentConfig(shopConfig);
        }
    }

    @Test
    public void theRatingsRowOpensTheReviewsAndAReviewNeedsNoStyleOrQualityRating() throws Exception {
        loadConfig();
        signIn();
        ProductDetailV2Activity a = start(ProductDetailV2Activity.class,
                ProductDetailActivity.makeViewProductIntent(RuntimeEnvironment.getApplication(), "VG204-WHITE-8", null));
        await("ratings shown", () -> shows(a, "1 review"));
        // find returns the view showing the label, which need not be the clickable row.
        View ratings = find(a.getWindow().getDecorView(), "1 review", true);
        // The loop climbs parents until it reaches the ProductRatingsElement, which is what gets
        // clicked.
        while (ratings != null && !(ratings instanceof ProductRatingsElement)) {
            // At the top of the hierarchy the parent is not a View, so ratings becomes null and
            // assertNotNull reports it.
            ratings = ratings.getParent() instanceof View ? (View) ratings.getParent() : null;
        }
        assertNotNull("no ratings row", ratings);
        ratings.performClick();
        // The click only records a start; next() reads it to check that the review list was the
        // target.
        assertEquals(ProductReviewListActivity.class.getName(), next().getComponent().getClassName());
        // The write-a-review action is tapped on the product page itself, not on the review list.
        tap(a, "Write a review");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog review = ShadowDialog.getLatestDialog();
        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) review.findViewById(R.id.title)).setText("Comfy");
        ((EditText) review.findViewById(R.id.review)).setText("Light canvas, good grip and easy to clean after a rainy day.");
        ((EditText) review.findViewById(R.id.nickname)).setText("Dana");
        ((AlertDialog) review).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the star rating, title, body and nickname are filled in, so this success toast
        // shows that a review goes through without style or quality ratings.
        await("review sent", () -> a.getString(R.string.ui_submit_review_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addToCollectionCreatesACollectionWithTheProduct() throws Exception {
        // Signs up a new account with a fresh email instead of the shared sign-in.
        Call.signUp(Call.newEmail(), "secret1");
        ProductDetailV2Activity a = start(ProductDetailV2Activity.class,
                ProductDetailActivity.makeViewProductIntent(RuntimeEnvironment.getApplication(), "VG100-BLUE-S", null));
        await("product shown", () -> shows(a, "Add to collection"));
        tap(a, "M");
        tap(a, "Add to collection");
        // Both checks are needed: there may be no dialog yet, or the latest one may lack the name
        // field.
        await("create dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.collections_dialog_edittext) != null);
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.collections_dialog_edittext)).setText("Summer");
        create.findViewById(R.id.collections_dialog_cta).performClick();
        // The expected toast is collection_pdp_added with the new collection's name filled in.
        await("added", () -> a.getString(R.string.collection_pdp_added, "Summer").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRaffleIsEnteredForTheChosenSizeAtAPickedStore() throws Exception {
        loadConfig();
        signIn();
        ProductDetailV2Activity a = start(ProductDetailV2Activity.class,
                ProductDetailActivity.makeViewProductIntent(RuntimeEnvironment.getApplication(), "VG104-BLACK-7", null));
        View enter = a.findViewById(R.id.raffle_cta_enter_raffle);
        await("raffle open", enter::isShown);
        // Size 7 is chosen before entering, as the raffle is entered for the chosen size.
        tap(a, "7");
        enter.performClick();
        // Entering starts the store picker for a result; its intent is taken and run as
        // StoresActivity.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        StoresActivity stores = start(StoresActivity.class, picker);
        ((SearchView) stores.findViewById(R.id.search)).setQuery("San Francisco", true);
        await("stores", () -> shows(stores, "CalvaFen Union Square"));
        tap(stores, "CalvaFen Union Square");
        stores.findViewById(R.id.store_raffle_submit).performClick();
        // Submitting the entry finishes the stores screen, so isFinishing marks the step as done.
        await("entered", stores::isFinishing);
        // The picker's RESULT_OK, with no data, is handed to the product page by hand, since here
        // a finished screen's result is not delivered by itself.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, null);
        // Both the entered dialog, found by its tag, and the view-details button must appear.
        await("confirmed", () -> a.getSupportFragmentManager().findFragmentByTag("RaffleEnteredDialog") != null
                && a.findViewById(R.id.raffle_cta_view_details).isShown());
    }

    @Test
    public void aRecommendationPickedOnADeliveryPageOpensForThatDeliveryOnly() throws Exception {
        loadConfig();
        ProductDetailV2Activity a = start(ProductDetailV2Activity.class, ProductDetailActivity.makeViewProductIntent(
                RuntimeEnvironment.getApplication(), "VG100-BLUE-S", null, "DLV1", null));
        await("recommendation shown", () -> shows(a, "Wrap Midi Dress"));
        tap(a, "Wrap Midi Dress");
        Intent next = next();
        // The recommendation keeps the delivery id but sets no subscription id.
        assertEquals("DLV1", next.getStringExtra("EXTRA_DELIVERY_ID"));
        assertNull(next.getStringExtra("EXTRA_SUBSCRIPTION_ID"));
    }
}
