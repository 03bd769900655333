/*
 * Tests the saved-cards screen and its add-card form. The cases cover adding a card and seeing it
 * listed, rejecting a short number, cancelling, and the scan path through the camera and card.io
 * screens. Each screen is built from the intent the previous screen recorded, because Robolectric
 * starts none itself, and form results are delivered back by hand. addCard is public and static so
 * other tests can reuse it, but a customer must already be signed in.
 */
package com.calvafen.mobile.consumer.ui.account;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;

import io.card.payment.CardIOActivity;
import io.card.payment.DataEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AppStartRunner.class)
public class ManageCardsActivityTest {

    /**
     * Taps add, then builds the form from the intent the cards screen started for a result.
     */
    private static PaymentCardActivity openAdd(ManageCardsActivity manage) throws Exception {
        manage.findViewById(R.id.add_card_button).performClick();
        return Screens.start(shadowOf(manage).getNextStartedActivityForResult().intent);
    }

    /**
     * Types a 3-digit code and expiry 12/35 as text only; whether they are accepted is decided by
     * the form's select button.
     */
    private static void fillCard(Activity a, String number) {
        ((TextView) a.findViewById(R.id.card_number)).setText(number);
        ((TextView) a.findViewById(R.id.card_code)).setText("123");
        ((TextView) a.findViewById(R.id.expiration_month)).setText("12");
        ((TextView) a.findViewById(R.id.expiration_year)).setText("35");
    }

    /** Adds a Visa card for the signed-in customer through the cards screens; returns the cards screen. */
    public static ManageCardsActivity addCard() throws Exception {
        // Waiting until the progress view is gone lets the screen finish loading before add is
        // tapped.
        ManageCardsActivity manage = Screens.start(ManageCardsActivity.makeManageCardsIntent(CalvaFenApplication.getInstance()));
        await(() -> !manage.isProgressViewShowing());
        PaymentCardActivity add = openAdd(manage);
        fillCard(add, "4111111111111111");
        // The card form also takes a billing address, filled with the same helper the address
        // tests use.
        Screens.fillAddress(add, "1 Market St", "San Francisco", "94105");
        add.findViewById(R.id.select_button).performClick();
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf((Activity) add).getResultCode());
        // Hands the form's result back to the cards screen, as the framework would on return.
        shadowOf(manage).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf((Activity) add).getResultIntent());
        // The list is checked for "1111", the last four digits typed above.
        await(() -> Screens.texts(manage).contains("1111"));
        return manage;
    }

    @Test
    public void addsACardAndListsIt() throws Exception {
        Screens.signInDemo();
        addCard();
    }

    @Test
    public void shortCardNumberIsRejected() throws Exception {
        Screens.signInDemo();
        ManageCardsActivity manage = Screens.start(ManageCardsActivity.makeManageCardsIntent(CalvaFenApplication.getInstance()));
        PaymentCardActivity add = openAdd(manage);
        // Twelve digits, four fewer than in addCard. The toast is asserted without any wait, so
        // the test expects the rejection to happen at once on the click.
        fillCard(add, "411111111111");
        add.findViewById(R.id.select_button).performClick();
        assertEquals(add.getString(R.string.ui_invalid_number), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void cancellingTheAddFormKeepsTheCardsScreenOpen() throws Exception {
        Screens.signInDemo();
        ManageCardsActivity manage = Screens.start(ManageCardsActivity.makeManageCardsIntent(CalvaFenApplication.getInstance()));
        PaymentCardActivity add = openAdd(manage);
        // Replays a cancelled result with no data; the cards screen must stay open.
        shadowOf(manage).receiveResult(add.getIntent(), Activity.RESULT_CANCELED, null);
        assertFalse(manage.isFinishing());
    }

    @Test
    public void scanOpensTheCameraThenCardIoWithItsEntryForm() throws Exception {
        // Camera permission is granted up front so the scan button goes on to the scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.signInDemo();
        PaymentCardActivity add = openAdd(Screens.start(ManageCardsActivity.makeManageCardsIntent(CalvaFenApplication.getInstance())));
        add.findViewById(R.id.scan_button).performClick();
        Screens.start(Screens.nextStarted(CardScanActivity.class));
        // Advances the main looper's clock five seconds before the latest dialog is taken, so work
        // posted with a delay has run. That dialog's positive button leads on to CardIOActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.start(Screens.nextStarted(CardIOActivity.class));
        // card.io opens its own DataEntryActivity; its shown texts must include "Card Number", and
        // all of them make up the failure message.
        Activity entry = Screens.start(Screens.nextStarted(DataEntryActivity.class));
        assertTrue(Screens.texts(entry), Screens.texts(entry).contains("Card Number"));
    }
}
