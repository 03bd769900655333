package com.calvafen.mobile.consumer.ui.login;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppStartRunner.class)
public class LoginActivityTest {

    @Test
    public void demoAccountSignsInAndKeepsSession() throws Exception {
        Activity signIn = Screens.submitSignIn(Screens.DEMO_EMAIL, Screens.DEMO_PASSWORD);
        Screens.finishSignIn(signIn);
        assertEquals(MerchantSignInActivity.RESULT_USER_SIGNED_IN, shadowOf(signIn).getResultCode());
        assertTrue(UserAccountController.getUserCustomerId().isPresent());
        assertTrue(BackendSessionController.hasValidBackendSession());
    }

    @Test
    public void badEmailAndWrongPasswordAreShown() throws Exception {
        Activity signIn = Screens.submitSignIn("not-an-email", "x");
        assertEquals(signIn.getString(R.string.ui_invalid_email), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) signIn.findViewById(R.id.email)).setText(Screens.DEMO_EMAIL);
        ((EditText) signIn.findViewById(R.id.password)).setText("wrong");
        signIn.findViewById(R.id.sign_in).performClick();
        await(() -> "The email or password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signIn.isFinishing());
        assertFalse(UserAccountController.getUserCustomerId().isPresent());
    }
}
