package com.calvafen.mobile.consumer.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the shop screen tests (screens B) share: config and sign-in from the stand-in backend, screens started from their intents, waits on the main looper, shown texts. */
public final class ShopScreens {

    private ShopScreens() {
    }

    /**
     * At most 150 rounds of 100 ms looper time and 30 ms sleep: 15 s of looper time and 4.5 s of
     * sleep. what names the condition in the failure message.
     */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(what, done.getAsBoolean());
    }

    public static void loadConfig() throws InterruptedException {
        // Fetches the config directly. Unlike Screens.loadConfig, no launcher screen is started
        // and no installation id is waited for.
        MobileConfigManager.getInstance().downloadMobileConfig(null, null);
        await("mobile config loaded", () -> MobileConfigManager.getInstance().getMobileConfig() != null);
    }

    /** Signs the shop's demo customer in, as the sign-in screen does. */
    public static void signIn() throws InterruptedException {
        Map<String, Object> credentials = new HashMap<>();
        // Same credentials as Screens.DEMO_EMAIL and Screens.DEMO_PASSWORD.
        credentials.put("email", "demo@calvafen.example");
        credentials.put("password", "demo1234");
        LoginResponse[] answer = new LoginResponse[1];
        // A failed login never fills answer, so the wait below fails as "signed in".
        CalvaFenApplication.getInstance().getAccountMgmtFacade().login(credentials, null, r -> answer[0] = r, new PSErrorListener());
        await("signed in", () -> answer[0] != null);
        UserAccountController.parseLoginResponse(answer[0], false);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Unlike Screens.start, the main looper is not idled afterwards.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app asked to start. */
    public static Intent next() {
        // Returns null when nothing is queued; the returned intent is taken off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text, false) != null;
    }

    /** Taps the shown text where a user would: its nearest view that listens for clicks. */
    public static void tap(Activity a, String text) {
        // Matched exactly, so a label that only contains the text is not tapped.
        View v = find(a.getWindow().getDecorView(), text, true);
        assertTrue("no " + text, v != null);
        // Labels inside rows often have no listener of their own, so the tap goes to the nearest
        // ancestor that has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A shown text view under v that holds text (or, if exact, is text). */
    public static TextView find(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The first match in depth-first child order wins. When exact is false, an empty text
        // matches every shown text view.
        if (v instanceof TextView && (exact ? ((TextView) v).getText().toString().equals(text) : ((TextView) v).getText().toString().contains(text))) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text, exact);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
