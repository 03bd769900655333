package com.calvafen.mobile.consumer.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.util.RegistrationHelper;
import com.calvafen.mobile.consumer.views.form.textfield.CheckoutPlacesAutoCompleteView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the screen tests share: starting screens from their intents, waiting on the stand-in backend, reading texts. */
public final class Screens {

    /**
     * The demo customer's credentials. ShopScreens.signIn types the same two literals, so a change
     * here has to be made there as well.
     */
    public static final String DEMO_EMAIL = "demo@calvafen.example";
    public static final String DEMO_PASSWORD = "demo1234";

    private Screens() {
    }

    /** Runs the main looper while the backend answers, until done (at most 20 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each round moves the main looper's clock on by 100 ms and sleeps 20 ms so answers from
        // other threads can arrive. 400 rounds come to 40 s of looper time and 8 s of sleep.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // done is asked once more, so a condition met in the last round still passes. The latest
        // toast goes in the message as the screen's last report.
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Creates and resumes the activity that the intent names, as Android would. */
    public static <T extends Activity> T start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume. The idle then runs what
        // those steps posted to the main looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the app to start the given screen (Robolectric queues every started intent), and returns its intent. */
    public static Intent nextStarted(Class<? extends Activity> type) throws InterruptedException {
        // A one-slot array, so the lambda can hand the match out.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            // Each call takes an intent off the queue. Intents for other screens met before the
            // match are dropped for good; those after it stay queued.
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the launcher screen, which loads the mobile config and registers the device. */
    public static void loadConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Both the config and an installation id must be there before the next screen starts.
        await(() -> MobileConfigManager.getInstance().getMobileConfig() != null
                && RegistrationHelper.getInstallationID() != null);
    }

    /** Opens the sign-in screen from LoginActivity and submits the given credentials. */
    public static Activity submitSignIn(String email, String password) throws Exception {
        loadConfig();
        LoginActivity login = start(LoginActivity.makeLoginActivityIntent(RuntimeEnvironment.getApplication(), false));
        login.findViewById(R.id.sign_in).performClick();
        // The click starts the sign-in screen for a result from LoginActivity, so its intent is
        // read from that activity's own queue.
        Activity signIn = start(shadowOf(login).getNextStartedActivityForResult().intent);
        ((EditText) signIn.findViewById(R.id.email)).setText(email);
        ((EditText) signIn.findViewById(R.id.password)).setText(password);
        signIn.findViewById(R.id.sign_in).performClick();
        return signIn;
    }

    /**
     * Waits for the sign-in to end; on a device that can use biometrics the app first offers
     * fingerprint sign-in, which is declined here as a customer would.
     */
    public static void finishSignIn(Activity signIn) throws Exception {
        // && binds before ||. The wait ends when the screen is finishing, or when the latest
        // dialog is an AlertDialog that is showing.
        await(() -> signIn.isFinishing() || ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // If the screen is not finishing, the wait ended on the dialog. The negative button
        // declines it, and the idle runs what the refusal posts.
        if (!signIn.isFinishing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs the demo customer in through the login screens. */
    public static void signInDemo() throws Exception {
        Activity signIn = submitSignIn(DEMO_EMAIL, DEMO_PASSWORD);
        finishSignIn(signIn);
        // Both must hold: the screen closed and a customer id was stored.
        assertTrue(signIn.isFinishing() && UserAccountController.getUserCustomerId().isPresent());
    }

    /** Types an address into the screen's EditAddressView (the country as its spinner would set it). */
    public static void fillAddress(Activity a, String street, String city, String zip) {
        // ids and values are paired by index, so both arrays keep the same order and the same
        // length (8).
        int[] ids = {R.id.first_name, R.id.last_name, R.id.street_address, R.id.city, R.id.state, R.id.zip_code,
                R.id.country, R.id.phone};
        String[] values = {"Dana", "Demo", street, city, "CA", zip, "US", "4155550199"};
        for (int i = 0; i < ids.length; i++) {
            View field = a.findViewById(ids[i]);
            // A field missing from the layout is null, falls through to the TextView cast and
            // fails on setText.
            if (field instanceof CheckoutPlacesAutoCompleteView) {
                ((CheckoutPlacesAutoCompleteView) field).setText(values[i], false);
            } else {
                ((TextView) field).setText(values[i]);
            }
        }
    }

    /** All shown texts under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // GONE and INVISIBLE views drop out with their whole subtree. Only the view itself is
        // checked, so a child of a hidden parent passed in directly is still read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews too, so typed texts and button labels are in the
        // output.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Reading from the decor view includes the action bar and other window parts.
     */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
