/*
 * Walks one account through the facade against the backend. It signs up a fresh email, signs in
 * with the same credentials, saves a profile change under the resulting session, and checks that a
 * wrong password is refused. Each call goes through Call, so its answer is awaited before the next
 * step runs.
 */
package com.calvafen.mobile.consumer.v2.data.repo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.UpdateProfileResponse;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class AccountMgmtFacadeTest {

    @Test
    public void signUpThenSignInGivesASessionThatLaterCallsCarry() {
        AccountMgmtFacade facade = CalvaFenApplication.getInstance().getAccountMgmtFacade();
        String email = Call.newEmail();
        // signUp also loads the mobile config and parses its answer as the login screens do.
        LoginResponse up = Call.signUp(email, "secret1");
        assertEquals(email, up.getProfile().get().getEmail());

        Map<String, Object> credentials = new HashMap<>();
        credentials.put("email", email);
        credentials.put("password", "secret1");
        Call<LoginResponse> in = new Call<>();
        facade.login(credentials, null, in.ok, in.err);
        // Parsing the login answer sets the customer id and session read just below; the new
        // session must differ from the sign-up one.
        UserAccountController.parseLoginResponse(in.get(), false);
        assertEquals(up.getProfile().get().getCustomerId(), UserAccountController.getUserCustomerIdOrBlank());
        assertNotEquals(up.getSessionId(), BackendSessionController.getBackendSessionId().get());

        // the profile endpoint answers only to the signed-in session (as LayoutFragment calls it)
        Map<String, Object> change = new HashMap<>();
        change.put("firstName", "Anna");
        Call<UpdateProfileResponse> saved = new Call<>();
        // The session set by the login above is passed here, so this step must follow it.
        facade.saveProfile(BackendSessionController.getBackendSessionId(), change, saved.ok, saved.err);
        assertEquals("Anna", saved.get().getProfile().getFirstName().get());

        credentials.put("password", "nope");
        Call<LoginResponse> wrong = new Call<>();
        facade.login(credentials, null, wrong.ok, wrong.err);
        // finish() returns the error instead of failing, so the refusal's code can be asserted.
        assertEquals("INVALID_LOGIN", wrong.finish().getErrorCode());
    }
}
