/*
 * Checks SpinnerFormElement, built from JSON by FormDeserializer. A required drop-down is valid
 * only while a real option is chosen, and its value is that option's key. A field with dateFormat
 * shows a single label that opens a picker instead of a spinner.
 */
package com.calvafen.mobile.consumer.views.form.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvafen.mobile.consumer.views.form.FormDeserializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpinnerFormElementTest {

    @Test
    public void requiredDropDownIsValidOnlyWithAChosenOptionMappedToItsKey() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The two options use different field names, key/value and selectedValue/label, and both
        // must be accepted.
        SpinnerFormElement size = new SpinnerFormElement(activity, new FormDeserializer().deserializeSpinner(
                "{field:'size',display:'Size',values:[{key:'s',value:'Small'},{selectedValue:'m',label:'Medium'}]}"), Color.BLACK);
        // The element is attached and the main looper idled so that it lays out before the checks.
        activity.setContentView(size);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(size.isRequired());
        assertFalse(size.isValid());

        Spinner spinner = size.findViewById(size.getSpinnerId());
        // Two options make three entries, so position 0 is an extra entry that is not an option.
        assertEquals(3, spinner.getCount());
        // Position 2 is the second option, whose key is "m". Looper idling lets the selection
        // callback run.
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("m", size.getValue());
        assertTrue(size.isValid());

        // Going back to position 0 clears the value and makes the required field invalid again.
        spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(size.getValue());
        assertFalse(size.isValid());
    }

    @Test
    public void dayMonthDateFieldShowsItsLabelAndOpensThePicker() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SpinnerFormElement birthday = new SpinnerFormElement(activity, new FormDeserializer().deserializeSpinner(
                "{field:'birthday',display:'Birthday',dateFormat:'dd-mm'}"), Color.BLACK);
        // A dateFormat of 'dd-mm' gives exactly one child, a TextView with a click listener,
        // instead of a spinner.
        assertEquals(1, birthday.getChildCount());
        TextView shown = (TextView) birthday.getChildAt(0);
        assertEquals("Birthday", shown.getText().toString());
        assertTrue(shown.hasOnClickListeners());
    }
}
