/*
 * Checks AddressSelectorView end to end. With no address it shows only the placeholder. It then
 * shows a selected address, opens a picker dialog on click, selects another address, and notifies
 * its listener. With a null address list, a click asks to add an address. A click listener
 * collects every callback, in order, so later checks can inspect them.
 */
package com.calvafen.mobile.consumer.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressSelectorViewTest {

    /**
     * Builds an address by parsing a single-quoted JSON string with Gson. The id and first line
     * are pasted in unescaped, so they must not contain a quote.
     */
    private static CustomerAddressModel address(String id, String line1) {
        return new Gson().fromJson("{addressId:'" + id + "',addressName:'Home',firstName:'Ann',lastName:'Lee',addressLine1:'"
                + line1 + "',city:'Austin',state:'TX',postalCode:'78701',countryCode:'US'}", CustomerAddressModel.class);
    }

    @Test
    public void showsSelectedAddressAndPickerSelectsAnother() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AddressSelectorView selector = new AddressSelectorView(activity);
        View placeholder = selector.findViewById(R.id.address_placeholder);
        AddressView shown = selector.findViewById(R.id.address_view);
        // Before any address is set, the placeholder is visible and the address view is gone.
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, shown.getVisibility());

        CustomerAddressModel a1 = address("a1", "1 Main St");
        CustomerAddressModel a2 = address("a2", "2 Oak Ave");
        selector.setAddresses(Arrays.asList(a1, a2));
        selector.setSelectedAddressById("a2");
        // Selecting an unknown id leaves the earlier selection ("a2") in place.
        selector.setSelectedAddressById("missing");
        assertSame(a2, selector.getSelectedAddress().get());
        assertEquals(View.GONE, placeholder.getVisibility());
        String text = ((TextView) shown.findViewById(R.id.address_text)).getText().toString();
        // The address text must hold both the street line and the city, state and postal code
        // together.
        assertTrue(text, text.contains("2 Oak Ave") && text.contains("Austin, TX 78701"));
        assertEquals("Ann Lee", ((TextView) shown.findViewById(R.id.address_full_name)).getText().toString());

        List<Object[]> clicks = new ArrayList<>();
        selector.setOnAddressSelectorEntryClickedListener(new AddressSelectorView.OnAddressSelectorEntryClickedListener() {
            @Override
            public void onAddressClicked(CustomerAddressModel addressModel, boolean selected) {
                clicks.add(new Object[]{addressModel, selected});
            }

            @Override
            public void onAddAddressClicked() {
                clicks.add(new Object[]{"add"});
            }
        });
        // The selector is made its own click listener, so performClick opens the picker.
        selector.setOnClickListener(selector);
        selector.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout list = dialog.findViewById(R.id.list);
        // The dialog list has one more row than there are addresses.
        assertEquals(3, list.getChildCount());
        RadioButton first = list.getChildAt(0).findViewById(R.id.radio_button);
        assertFalse(first.isChecked());
        // The radio button for the selected address, the second row, starts checked.
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.radio_button)).isChecked());
        // Clicking the first row selects a1, reports it to the listener as selected, and closes
        // the dialog.
        first.performClick();
        assertSame(a1, selector.getSelectedAddress().get());
        assertSame(a1, clicks.get(0)[0]);
        assertEquals(true, clicks.get(0)[1]);
        assertFalse(dialog.isShowing());

        // With a null list, a click goes to onAddAddressClicked, which records the second entry.
        selector.setAddresses(null);
        selector.performClick();
        assertEquals("add", clicks.get(1)[0]);
    }
}
