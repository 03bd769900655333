/*
 * setAddress stores the address and fills three TextViews: the address name as given, the person's
 * name via setName, and the postal text. The postal text is built line by line, skipping blank
 * parts and joining pairs so no separator is left dangling. The address-name row follows the
 * visibility chosen through setAddressNameVisibility, but is forced to GONE while its text is
 * empty.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one address: its name line, the person's name and the postal lines. A null address clears
 * the texts.
 */
public class AddressView extends LinearLayout {

    private TextView addressNameTextView;
    private TextView nameTextView;
    private TextView addressTextView;
    private CustomerAddressModel address;
    private int addressNameVisibility = VISIBLE;

    public AddressView(Context context) {
        super(context);
        init();
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_address, this);
        addressNameTextView = findViewById(R.id.address_name);
        nameTextView = findViewById(R.id.address_full_name);
        addressTextView = findViewById(R.id.address_text);
    }

    public void setAddress(CustomerAddressModel address) {
        this.address = address;
        // Returns before any visibility update, so the rows keep their last visibility with empty
        // text.
        if (address == null) {
            addressNameTextView.setText(null);
            nameTextView.setText(null);
            addressTextView.setText(null);
            return;
        }
        addressNameTextView.setText(address.getAddressName());
        setName(address);

        List<String> lines = new ArrayList<>();
        addLine(lines, address.getAddressLine1());
        // orNull turns an absent second line into null, which addLine skips.
        addLine(lines, address.getAddressLine2().orNull());
        // City "Town", state "ST" and code "12345" give "Town, ST 12345". Without a city the line
        // is just "ST 12345".
        String state = join(" ", address.getState(), address.getPostalCode());
        addLine(lines, join(", ", address.getCity(), state));
        addLine(lines, address.getCountryCode());
        addLine(lines, address.getPhoneStr());
        addressTextView.setText(TextUtils.join("\n", lines));
        // Must run after the name text is set, because the check reads that text.
        updateAddressNameVisibility();
    }

    public CustomerAddressModel getAddress() {
        return address;
    }

    /**
     * Shows the first and last name of the given address, which may be another address than the
     * one shown (the entered name over a suggested address).
     */
    public void setName(CustomerAddressModel nameAddress) {
        String name = nameAddress == null ? null
                : join(" ", nameAddress.getFirstName(), nameAddress.getLastName());
        nameTextView.setText(name);
        // When first and last name are both blank, join returns "", so the row is hidden rather
        // than shown empty.
        nameTextView.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
    }

    public void setAddressNameVisibility(int visibility) {
        addressNameVisibility = visibility;
        updateAddressNameVisibility();
    }

    private void updateAddressNameVisibility() {
        // An empty name line overrides the requested visibility, so asking for VISIBLE cannot show
        // a blank row.
        addressNameTextView.setVisibility(TextUtils.isEmpty(addressNameTextView.getText())
                ? GONE : addressNameVisibility);
    }

    private static void addLine(List<String> lines, String line) {
        if (!TextUtils.isEmpty(line)) {
            lines.add(line);
        }
    }

    /**
     * Puts the separator only between two non-empty parts; otherwise it returns the non-empty part
     * alone. Two empty parts give "", never null.
     */
    private static String join(String separator, String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return TextUtils.isEmpty(second) ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + separator + second;
    }
}
