/*
 * Runs two end-to-end loyalty checks against a freshly signed-up member. Results come back through
 * each Call's ok and err callbacks and are read with get(). The first check compares the loyalty
 * profile with the login response and reads the first activity page. The second places a real
 * order so the member earns points, redeems them for a reward, and prices a new cart with that
 * reward saved as a gift card. CartManager holds shared state between these steps: the cart id,
 * the products, the payment data and the gift card.
 */
package com.calvafen.mobile.consumer.v2.data.repo.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.GiftCard;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyActivityResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.PaymentDataModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitOrderResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment;
import com.calvafen.mobile.consumer.v2.data.repo.Call;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class LoyaltyFacadeTest {

    @Test
    public void signedInMemberSeesPointsAndActivity() {
        // A new email on every run means a new member, so the account holds no points or activity
        // from earlier runs.
        LoginResponse login = Call.signUp(Call.newEmail(), "secret1");
        LoyaltyFacade loyalty = Call.injected(new LoyaltyFragment(), LoyaltyFacade.class);
        Call<LoyaltyResponse> profile = new Call<>();
        loyalty.getLoyaltyProfile(profile.ok, profile.err);
        // The loyalty id returned at sign-up must be the one the profile call reports, which ties
        // the profile to this login.
        assertEquals(login.getLoyaltyProfile().get().getLoyaltyId(), profile.get().getLoyaltyProfile().getLoyaltyId());
        // The member has placed no order yet, so this only passes if signing up alone grants
        // points.
        assertTrue(profile.value.getLoyaltyProfile().getCurrentPoints() > 0);

        Call<LoyaltyActivityResponse> activity = new Call<>();
        // getLoyaltyActivity returns a boolean as well as calling back, and false would mean the
        // request for page 0 was not made.
        assertTrue(loyalty.getLoyaltyActivity(0, activity.ok, activity.err));
        assertFalse(activity.get().getTransactions().getActivityList().isEmpty());
    }

    /** The points of a signed-up member's order buy a reward, which the bag takes like a gift card ("Apply to bag"). */
    @Test
    public void rewardRedeemedForPointsPaysLikeAGiftCard() {
        // Every cart, order and redemption call below uses the customer id from this sign-up.
        String customerId = Call.signUp(Call.newEmail(), "secret1").getProfile().get().getCustomerId();
        CalvaFenApplication app = CalvaFenApplication.getInstance();
        MobileConfig config = MobileConfigManager.getInstance().getMobileConfig();
        CheckoutFacade checkout = app.getCheckoutFacade();
        Call<List<Product>> boots = new Call<>();
        app.getProductSearchFacade().retrieveProducts(Collections.singletonList("VG104-BLACK-7"), boots.ok, boots.err);
        Call<CartResponse> added = new Call<>();
        checkout.addProductToCart(config, customerId, boots.get().get(0), 1, null, added.ok, added.err);
        // Waiting for the add to finish comes before submitting, because the submit reads the cart
        // id and products from CartManager.
        added.get();
        CustomerCardModel card = new CustomerCardModel();
        card.setNumber("4111111111111111");
        PaymentDataModel payment = new PaymentDataModel();
        payment.setPaymentCard(card);
        // The payment is stored in CartManager and not passed to callSubmitOrder, so it has to be
        // set before the order is submitted.
        CartManager.setPaymentDataModel(payment);
        CustomerAddressModel address = new CustomerAddressModel.Builder().setAddressLine1("1 Main St")
                .setCity("Springfield").setState("IL").setPostalCode("62701").setCountryCode("US").build();
        Call<SubmitOrderResponse> order = new Call<>();
        // The request carries the product list from CartManager and explicitly sets the cart item
        // list to null.
        checkout.callSubmitOrder(customerId, CartManager.getCartId(), checkout.buildCartRequestForSumbitOrPreview(config, address, null)
                .setProductList(CartManager.getProducts()).setCartItemList(null), order.ok, order.err);
        order.get(); // $160.92: with the 100 for signing up, enough for a reward (250)

        Call<LoyaltyResponse> redeemed = new Call<>();
        Call.injected(new LoyaltyFragment(), LoyaltyFacade.class).redeemPoints(customerId, null, redeemed.ok, redeemed.err);
        // Only the first reward is used, so this expects redeemPoints to return at least one
        // reward.
        LoyaltyRewardsModel reward = redeemed.get().getLoyaltyProfile().getRewardsList().get(0);
        GiftCard giftCard = new GiftCard();
        giftCard.setCardNum(reward.getCode());
        giftCard.setCardPin(reward.getPin());
        // The reward's code and pin become a gift card saved in CartManager, and the prepare call
        // below gets no gift card argument.
        CartManager.saveGiftCard(giftCard);
        Call<CartResponse> priced = new Call<>();
        checkout.callPrepareOrder(config, customerId, false, checkout.buildCartRequestBase(config, null, null)
                .setCartItemList(CartManager.getProducts()).build(), priced.ok, priced.err);
        // The applied total is compared with the reward amount to within 0.001, which allows for
        // floating-point rounding.
        assertEquals(reward.getAmount(), priced.get().getGiftCardAppliedTotal().doubleValue(), 0.001);
        // the card's balance is what it can pay, not what this order leaves of it
        assertEquals(reward.getAmount(), giftCard.getBalance().doubleValue(), 0.001);
    }
}
