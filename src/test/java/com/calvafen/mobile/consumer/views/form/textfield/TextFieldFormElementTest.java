/*
 * Checks TextFieldFormElement validation and error messages. A required email field reports a
 * required error when empty and an invalid error for a bad address, and accepts a valid address
 * once the spaces are trimmed. An optional field checks its inputRegex and shows its own
 * errorMessage. The mobile config is loaded first, and findEdit finds the EditText on which each
 * error is shown.
 */
package com.calvafen.mobile.consumer.views.form.textfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.views.form.FormDeserializer;

import android.os.Looper;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppStartRunner.class)
public class TextFieldFormElementTest {

    /**
     * Starts the config download with no callbacks and polls up to 200 times, 50 ms apart. Each
     * poll idles the main looper. The config may still be null when the loop ends.
     */
    static void loadConfig() throws InterruptedException {
        MobileConfigManager.getInstance().downloadMobileConfig(null, null);
        for (int i = 0; i < 200 && MobileConfigManager.getInstance().getMobileConfig() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static TextFieldFormElement field(Activity activity, String json) {
        // Builds the field from JSON with a null second argument, black color, 0 and null.
        return new TextFieldFormElement(activity, new FormDeserializer().deserializeTextField(json, null).build(),
                Color.BLACK, 0, null);
    }


    /**
     * Searches depth-first in child order and returns the first EditText found, or null if there
     * is none.
     */
    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void requiredEmptyAndInvalidInputsAreRejectedWithTheirErrors() throws Exception {
        loadConfig();
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextFieldFormElement email = field(activity, "{field:'email',display:'Email',inputType:'EMAIL'}");
        EditText text = findEdit(email);
        // The JSON has no optional flag, so the field is required.
        assertTrue(email.isRequired());
        assertFalse(email.isValid());
        email.setToErrorState();
        // The error message is shown on the EditText only after setToErrorState.
        assertEquals(activity.getString(R.string.form_element_required_error), text.getError().toString());

        email.setValueAndDisplay("not-an-email");
        assertFalse(email.isValid());
        email.setToErrorState();
        assertEquals(activity.getString(R.string.form_element_invalid_email_error), text.getError().toString());
        // The surrounding spaces are trimmed: the address is valid, and valueFields maps the field
        // name to the trimmed text.
        email.setValueAndDisplay(" ann@example.com ");
        assertTrue(email.isValid());
        assertEquals("ann@example.com", email.valueFields().get("email"));
        email.unsetErrorState();
        assertNull(text.getError());

        TextFieldFormElement zip = field(activity, "{field:'zip',optional:true,inputRegex:'[0-9]{5}',errorMessage:'Five digits'}");
        assertFalse(zip.isRequired());
        // "12a" is only three characters and contains a letter, so it fails the five-digit regex.
        zip.setValueAndDisplay("12a");
        assertFalse(zip.isValid());
        zip.setToErrorState();
        assertEquals("Five digits", findEdit(zip).getError().toString());
        zip.setValueAndDisplay("78701");
        assertTrue(zip.isValid());
    }
}
