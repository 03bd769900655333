/*
 * Signs in against the backend through the account facade and checks what a login stores: the
 * session id, customer id, profile name and email, and customer groups. It also checks that
 * clearing the session removes the session and the groups. Further tests fill ":ps_" tokens in
 * text: profile tokens, loyalty custom attribute tokens whose values contain "$", and reward
 * tokens while signed out. The mobile config is loaded first in every test. The loyalty profile is
 * reset in a finally block so that it cannot leak into later tests.
 */
package com.calvafen.mobile.consumer.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.mobileconfig.BackendAnswer;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyProfileModel;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.google.common.base.Optional;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class UserAccountControllerTest {

    /**
     * Returns either a LoginResponse or a PSErrorResponse, whichever callback fires first, or null
     * if neither arrives within BackendAnswer's polling limit.
     */
    private static Object login(String email, String password) throws Exception {
        return BackendAnswer.await((Response.Listener<LoginResponse> done, PSErrorListener failed) -> CalvaFenApplication
                .getInstance().getAccountMgmtFacade().callLoginV1(new LoginRequest(email, password), done, failed));
    }

    @Test
    public void signInKeepsTheSessionAndProfileUntilSignOut() throws Exception {
        BackendAnswer.loadMobileConfig();
        // A wrong password yields an error object and stores no session.
        assertTrue(login("demo@calvafen.example", "wrong") instanceof PSErrorResponse);
        assertFalse(BackendSessionController.hasValidBackendSession());

        Object response = login("demo@calvafen.example", "demo1234");
        assertTrue("login failed: " + response, response instanceof LoginResponse);
        UserAccountController.parseLoginResponse((LoginResponse) response, false);

        CalvaFenApplication app = CalvaFenApplication.getInstance();
        assertTrue(app.loggedIn);
        assertTrue(BackendSessionController.hasValidBackendSession());
        // The stored session id must be the one carried by the login response.
        assertEquals(((LoginResponse) response).getSessionId(), BackendSessionController.getBackendSessionId().get());
        assertTrue(UserAccountController.getUserCustomerId().isPresent());
        assertEquals("demo@calvafen.example", UserAccountController.getEmailFromProfile());
        assertEquals("Dana Demo", UserAccountController.getFullNameFromProfile());
        assertTrue(app.getCustomerGroups().contains("REGISTERED"));
        // Each ":ps_" token is replaced by the matching profile value, and the surrounding text
        // and angle brackets are kept.
        assertEquals("Hi Dana Demo <demo@calvafen.example>",
                UserAccountController.fillFromSession("Hi :ps_first_name :ps_last_name <:ps_email>"));

        BackendSessionController.clearBackendSession();
        assertFalse(BackendSessionController.hasValidBackendSession());
        assertFalse(BackendSessionController.getBackendSessionId().isPresent());
        // Clearing the backend session also empties the customer groups.
        assertTrue(app.getCustomerGroups().isEmpty());
    }

    @Test
    public void loyaltyCustomAttributesFillTheirTokensEvenWithADollarSign() throws Exception {
        BackendAnswer.loadMobileConfig();
        // The JSON uses unquoted keys and single-quoted strings.
        CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.of(new Gson().fromJson(
                "{customAttributes:{perk:'$5 off',tier_gift:'Tote'}}", LoyaltyProfileModel.class)));
        try {
            // The "$" in the attribute value must appear literally in the output.
            assertEquals("Perk: $5 off", UserAccountController.fillFromSession("Perk: :ps_loyalty_custom_perk_"));
            // A custom attribute token is ":ps_loyalty_custom_" followed by the key and a trailing
            // underscore, as in tier_gift_. Two tokens in one string are each replaced.
            assertEquals("Your perk: $5 off, your gift: Tote.", UserAccountController.fillFromSession(
                    "Your perk: :ps_loyalty_custom_perk_, your gift: :ps_loyalty_custom_tier_gift_."));
        } finally {
            // Reset so that the loyalty profile does not leak into other tests.
            CalvaFenApplication.getInstance().setLoyaltyProfile(Optional.absent());
        }
    }

    @Test
    public void signedOutTextShowsZeroRewardsAndNoStrayTokens() throws Exception {
        BackendAnswer.loadMobileConfig();
        assertFalse(BackendSessionController.hasValidBackendSession());
        // While signed out, ":ps_num_rewards_total" becomes "$0.00". The longer
        // ":ps_num_rewards_total_2" becomes empty instead of taking the shorter token's value plus
        // "_2".
        assertEquals("Rewards $0.00, saved ",
                UserAccountController.fillInlineDeeplinkTags("Rewards :ps_num_rewards_total, saved :ps_num_rewards_total_2", null));
    }
}
