/*
 * An end-to-end test under AppStartRunner: it signs up a customer, puts one product in the cart
 * and prepares the order through CheckoutFacade under two MobileConfigs. It then checks the
 * profiling requests recorded by the server that AppStart runs, and the deviceFingerprint that the
 * built order request carries. prepareOrder and orderRequestFingerprint are the steps each config
 * goes through. Both read the cart from CartManager's static state, so the cart filled once serves
 * both preparations.
 */
package com.dalsalio.TrustDefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.start.AppStart;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.v2.data.repo.Call;
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import sdkservers.TrustDefenderServerStub;

@RunWith(AppStartRunner.class)
public class TrustDefenderTest {

    /**
     * Preparing the order (as the checkout screen does) profiles the device on the TrustDefender
     * stand-in that the start runs, under the cart's merchant id and order number, and the order
     * request carries that session id; with Aldabex on too, as the stand-in config has it, the
     * installation id takes its place.
     */
    @Test
    public void preparedOrderIsProfiledAndItsRequestCarriesTheSessionIdUnlessAldabexIsOn() throws Exception {
        // The profiling server started with the app; its profiles are searched below for query
        // fragments.
        TrustDefenderServerStub server = AppStart.trustDefenderServer();
        Screens.loadConfig();
        String customerId = Call.signUp(Call.newEmail(), "secret1").getProfile().get().getCustomerId();
        MobileConfig served = MobileConfigManager.getInstance().getMobileConfig();
        JSONObject json = new JSONObject(served.getJson().toString());
        // MobileConfigJSON is itself JSON text, so it is parsed, its fraud-detection option is set
        // to "false", and it is written back as a string into a copy of the served config.
        json.put("MobileConfigJSON", new JSONObject(json.getString("MobileConfigJSON"))
                .put("EnableAldabexFraudDetection", "false").toString());
        MobileConfig withoutAldabex = new MobileConfig(json);
        CheckoutFacade checkout = CalvaFenApplication.getInstance().getCheckoutFacade();
        Call<Product> details = new Call<>();
        // Call pairs an ok and an err callback with get(), which yields the result; here it
        // fetches the product for variant group VG100.
        CalvaFenApplication.getInstance().getProductSearchFacade().getProductByVariantGroupId("VG100", null, details.ok, details.err);
        Call<CartResponse> added = new Call<>();
        checkout.addProductToCart(withoutAldabex, customerId, details.get(), 1, null, added.ok, added.err);
        added.get();

        CartResponse cart = prepareOrder(checkout, withoutAldabex, customerId);
        // The expected session id is the fixed prefix followed by the order number, so order
        // number 1001 would give "CALVAFEN1001".
        String session = "CALVAFEN" + cart.getOrderNo();
        // The test idles until a matching profiling request is recorded rather than assuming it
        // has already arrived.
        Call.idleUntil(() -> server.profiles.stream().anyMatch(p -> p.contains("session_id=" + session)));
        // The same request must also name org calvafen-org; on failure the message lists every
        // recorded request.
        assertTrue(server.profiles.toString(), server.profiles.stream()
                .anyMatch(p -> p.contains("session_id=" + session) && p.contains("org_id=calvafen-org")));
        assertEquals(session, orderRequestFingerprint(checkout, withoutAldabex));

        // Prepared again under the served config, where the option stays on, the fingerprint is
        // expected to be the installation id.
        prepareOrder(checkout, served, customerId);
        assertEquals(RegistrationHelper.getInstallationID(), orderRequestFingerprint(checkout, served));
        // the app's first init keeps its server
        assertEquals(THMStatusCode.THM_Already_Initialised, TrustDefender.getInstance().init(new Config()
                .setFPServer("localhost:1").setContext(CalvaFenApplication.getInstance()).setOrgId("org-2")));
    }

    /**
     * Builds the cart request from the facade's base for this config, fills in CartManager's
     * current cart id and items, and waits for the prepare-order result.
     */
    private static CartResponse prepareOrder(CheckoutFacade checkout, MobileConfig config, String customerId) {
        Call<CartResponse> prepared = new Call<>();
        checkout.callPrepareOrder(config, customerId, false, checkout.buildCartRequestBase(config, null, null)
                .setCartId(CartManager.getCartModel().getCartId()).setCartItemList(CartManager.getProducts())
                .build(), prepared.ok, prepared.err);
        return prepared.get();
    }

    /** The deviceFingerprint of the order request as the app sends it. */
    private static String orderRequestFingerprint(CheckoutFacade checkout, MobileConfig config) {
        // The built request is turned into a Gson JSON tree and the field is read from it, so the
        // check sees the serialised name and value.
        return new Gson().toJsonTree(checkout.buildCartRequestForSumbitOrPreview(config, null, null).build())
                .getAsJsonObject().get("deviceFingerprint").getAsString();
    }
}
