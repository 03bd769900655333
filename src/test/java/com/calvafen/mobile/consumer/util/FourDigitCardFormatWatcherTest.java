/*
 * Checks the payment-card view's number field: text set into it is shown regrouped into blocks of
 * four separated by spaces, while the view's card reads the number back as bare digits.
 */
package com.calvafen.mobile.consumer.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.BackendAnswer;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.views.EditPaymentCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class FourDigitCardFormatWatcherTest {

    @Test
    public void theCardFormShowsTheNumberInGroupsOfFourAndReadsItBackAsDigits() throws Exception {
        BackendAnswer.loadMobileConfig();
        EditPaymentCardView view = new EditPaymentCardView(RuntimeEnvironment.getApplication());
        EditText number = view.findViewById(R.id.card_number);

        number.setText("4111111111111111");
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        assertEquals("4111111111111111", view.getCard().getNumber());

        // Non-digits are dropped before grouping: "4111-11 11x3" keeps the nine digits 411111113,
        // shown as "4111 1111 3".
        number.setText("4111-11 11x3");
        assertEquals("4111 1111 3", number.getText().toString());
        // Deleting the lone final digit also drops the space before it, leaving "4111 1111".
        number.getText().delete(number.length() - 1, number.length());
        assertEquals("4111 1111", number.getText().toString());
    }
}
