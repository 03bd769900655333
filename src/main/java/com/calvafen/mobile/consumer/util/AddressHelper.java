/*
 * Formats customer addresses for display and maps US state names to two-letter postal codes. A
 * lookup map is built once from the paired code and name array when the class loads, and
 * getStateCodeFromStateName reads it. getAddressText joins an address's non-empty parts into one
 * line. renderAsListItem inflates a saved-address row and reuses that line as the delete icon's
 * content description.
 */
package com.calvafen.mobile.consumer.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.views.AddressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Address helpers: a saved-address list row, a one-line address text, and US state name to
 * postal code.
 */
public final class AddressHelper {

    /**
     * Laid out as code then full name, so each even index holds a code and the next odd index its
     * name; the length must stay even or the loading loop reads past the end.
     */
    private static final String[] US_STATES = {
            "AL", "Alabama", "AK", "Alaska", "AZ", "Arizona", "AR", "Arkansas", "CA", "California",
            "CO", "Colorado", "CT", "Connecticut", "DE", "Delaware", "DC", "District of Columbia",
            "FL", "Florida", "GA", "Georgia", "HI", "Hawaii", "ID", "Idaho", "IL", "Illinois",
            "IN", "Indiana", "IA", "Iowa", "KS", "Kansas", "KY", "Kentucky", "LA", "Louisiana",
            "ME", "Maine", "MD", "Maryland", "MA", "Massachusetts", "MI", "Michigan", "MN", "Minnesota",
            "MS", "Mississippi", "MO", "Missouri", "MT", "Montana", "NE", "Nebraska", "NV", "Nevada",
            "NH", "New Hampshire", "NJ", "New Jersey", "NM", "New Mexico", "NY", "New York",
            "NC", "North Carolina", "ND", "North Dakota", "OH", "Ohio", "OK", "Oklahoma", "OR", "Oregon",
            "PA", "Pennsylvania", "RI", "Rhode Island", "SC", "South Carolina", "SD", "South Dakota",
            "TN", "Tennessee", "TX", "Texas", "UT", "Utah", "VT", "Vermont", "VA", "Virginia",
            "WA", "Washington", "WV", "West Virginia", "WI", "Wisconsin", "WY", "Wyoming", "PR", "Puerto Rico"};

    private static final Map<String, String> STATE_CODES = new HashMap<>();

    static {
        // Steps by two over the pairs, keying each code by its name lower-cased with Locale.US, so
        // lookups ignore case and do not depend on the device locale.
        for (int i = 0; i < US_STATES.length; i += 2) {
            STATE_CODES.put(US_STATES[i + 1].toLowerCase(Locale.US), US_STATES[i]);
        }
    }

    private AddressHelper() {
    }

    /**
     * "California" gives "CA"; a code or an unknown name comes back unchanged.
     */
    public static String getStateCodeFromStateName(String stateName) {
        if (stateName == null) {
            return null;
        }
        // The input is trimmed and lower-cased the same way as the keys, so " new york " gives
        // "NY"; a code such as "NY" matches no key and is returned exactly as given.
        String code = STATE_CODES.get(stateName.trim().toLowerCase(Locale.US));
        return code != null ? code : stateName;
    }

    /**
     * The address on one line, e.g. "1 Main St, Apt 2, Springfield, IL 62701".
     */
    public static String getAddressText(CustomerAddressModel address) {
        List<String> parts = new ArrayList<>();
        // State and postal code share one slot: "IL" and "62701" give "IL 62701", and an empty
        // state leaves just the postal code. Empty parts, including an absent second line, are
        // skipped, so no doubled commas appear.
        for (String part : new String[]{address.getAddressLine1(), address.getAddressLine2().orNull(), address.getCity(),
                TextUtils.isEmpty(address.getState()) ? address.getPostalCode()
                        : address.getState() + (TextUtils.isEmpty(address.getPostalCode()) ? "" : " " + address.getPostalCode())}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        return TextUtils.join(", ", parts);
    }

    /**
     * A saved-address row: the address, the preferred mark, and a delete icon when deletable.
     */
    public static View renderAsListItem(Activity activity, CustomerAddressModel address, boolean showDelete,
                                        View.OnClickListener onDeleteClick, boolean preferred) {
        View row = activity.getLayoutInflater().inflate(R.layout.list_item_address, null);
        AddressView addressView = row.findViewById(R.id.address_view);
        addressView.setAddress(address);
        row.findViewById(R.id.address_preferred).setVisibility(preferred ? View.VISIBLE : View.GONE);
        View delete = row.findViewById(R.id.address_delete);
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(onDeleteClick);
        delete.setContentDescription(activity.getString(R.string.address_delete_content_description, getAddressText(address)));
        return row;
    }
}
