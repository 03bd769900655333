/*
 * Collects a postal address for an order from text fields, a country spinner and a street-address
 * autocomplete field, and turns them into a CustomerAddressModel. Fields can be filled from a
 * saved CustomerAddressModel, from an autocomplete pick, or from an Android Address found by
 * reverse geocoding a latitude and longitude. The last two are refused with an alert when their
 * country code is not in the list given to setCountries. That country list is shared state: it
 * drives the spinner, the index lookup and the country check, and until it is supplied the check
 * accepts every code and the spinner stays at index 0. Validation rebuilds the model through
 * getAddress and alerts on the first missing or invalid value.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.util.AddressHelper;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.CountriesRepo;
import com.calvafen.mobile.consumer.views.form.textfield.CheckoutPlacesAutoCompleteView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A view that lets a user edit their address fields for placing an order.
 */
public class EditAddressView extends FrameLayout {


    /**
     * Logger used to record geocoding failures in setAddressFromLatLong.
     */
    private static final PsLog log = new PsLog(AddressAutoCompleteAdapter.class);

    /**
     * Button whose click runs the callback given to setOnLocateClickListener; the caller can show
     * or hide it.
     */
    private View locateButton;

    private EditText addressLine2EditTextView;
    private CheckoutPlacesAutoCompleteView addressLine1AutoCompleteTextView;
    private EditText cityEditTextView;
    private EditText stateEditTextView;
    private EditText postalCodeEditTextView;
    /**
     * Holds the country code sent in the model; typing into it is disabled in init, so it changes
     * only through the spinner, an autocomplete pick or setAddress.
     */
    private EditText countryCodeTextView;
    private EditText phoneEditTextView;
    private Context currentContext;
    private Spinner countrySpinner;

    private EditText fNameEditTextView;
    private EditText lNameEditTextView;
    private LinearLayout nameContainerLayout;
    private LinearLayout countryContainerLayout;
    private LinearLayout stateZipLayout;
    private LinearLayout editAddressLayout;

    /**
     * When true, validation also requires a phone number that PSUtils accepts.
     */
    private boolean shouldGetPhone = true;
    /**
     * Country lines from setCountries; each is reduced to its country code with
     * CountriesRepo.getCountryFromLine. It starts empty, so the country check accepts any code and
     * every index lookup returns 0 until a list is set.
     */
    private List<String> countryList = new ArrayList<>();

    public EditAddressView(Context context) {
        super(context);

        currentContext = context;
        init();
    }

    public EditAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        currentContext = context;
        init();
    }

    /**
     * Inflates the layout, caches the child views, seeds the country from the app region, reorders
     * fields for the ja_JP locale and wires the street autocomplete.
     */
    private void init() {
        inflate(getContext(), R.layout.view_edit_address, this);

        nameContainerLayout = findViewById(R.id.name_container_layout);
        countryContainerLayout = findViewById(R.id.country_container_layout);
        stateZipLayout = findViewById(R.id.state_zip_layout);
        editAddressLayout = findViewById(R.id.edit_address_layout);

        fNameEditTextView = findViewById(R.id.first_name);
        lNameEditTextView = findViewById(R.id.last_name);
        addressLine1AutoCompleteTextView = findViewById(R.id.street_address);
        addressLine2EditTextView = findViewById(R.id.apt_or_suite);
        cityEditTextView = findViewById(R.id.city);
        stateEditTextView = findViewById(R.id.state);
        postalCodeEditTextView = findViewById(R.id.zip_code);
        countryCodeTextView = findViewById(R.id.country);
        countrySpinner = findViewById(R.id.country_list);
        phoneEditTextView = findViewById(R.id.phone);
        locateButton = findViewById(R.id.locate_button);

        //Initialize the country from the app region
        countryCodeTextView.setText(CalvaFenApplication.getInstance().getRegionString());

        // At construction countryList is still empty, so this selects index 0; setCountries later
        // reselects using the country field set just above.
        countrySpinner.setSelection(getShipToCountryIndex(CalvaFenApplication.getInstance().getRegionString()));

        //Deactivate the country field
        countryCodeTextView.setInputType(InputType.TYPE_NULL);

        // Fix up address layout for JP
        final String currentLocale = CalvaFenApplication.getInstance().getLocaleString();
        // For ja_JP the first name moves to index 1 of the name row, and the rows after the street
        // lines are rebuilt as country, then zip and state, then city; the state field is appended
        // to its row so it follows the zip. fieldRequestFocus mirrors this by trying the last name
        // first.
        if ("ja_JP".equals(currentLocale)) {
            nameContainerLayout.removeView(fNameEditTextView);
            nameContainerLayout.addView(fNameEditTextView, 1);

            editAddressLayout.removeView(cityEditTextView);
            editAddressLayout.removeView(stateZipLayout);
            editAddressLayout.removeView(countryContainerLayout);

            // Country, zip and state, city
            editAddressLayout.addView(countryContainerLayout, 2);
            editAddressLayout.addView(stateZipLayout, 3);
            stateZipLayout.removeView(stateEditTextView);
            stateZipLayout.addView(stateEditTextView);
            editAddressLayout.addView(cityEditTextView, 4);
        }

        addressLine1AutoCompleteTextView.setListener((model,postion) -> {
            if (!isCountryInList(model.getCountryCode())) {
                ErrorHelper.alertUser(R.string.address_country_error);
                return;
            } else {
                addressLine1AutoCompleteTextView.setText(model.getAddressLine1(),false);
                cityEditTextView.setText(Strings.nullToEmpty(model.getCity()));
                stateEditTextView.setText(Strings.nullToEmpty(model.getState()));
                postalCodeEditTextView.setText(Strings.nullToEmpty(model.getPostalCode()));
                countryCodeTextView.setText(Strings.nullToEmpty(model.getCountryCode()));
            }
        },0);


    }

    /**
     * This replaces the list reference, and the spinner gets a new adapter over that list on every
     * call. The selection starts at the country already in the country field.
     * The selection listener is installed again on every call and reads the newest list.
     */
    public void setCountries(List<String> countries) {
        countryList = countries;

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(currentContext, R.layout.countries_spinner ,countryList);

        if (countrySpinner.getAdapter() == null) {
            countrySpinner.setAdapter(spinnerAdapter);
        } else {
            countrySpinner.setAdapter(spinnerAdapter);
        }
        // Reselects the entry matching the current country field, or index 0 when none matches.
        countrySpinner.setSelection(getShipToCountryIndex(countryCodeTextView.getText().toString()));

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the chosen line back to a country code. The listener reads the list passed
                // to this call, which is also what countryList holds afterwards.
                countryCodeTextView.setText(CountriesRepo.getCountryFromLine(countries.get(i)));

                // now that the country is filled in we can request focus
                fieldRequestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Returns the index of the first entry whose country code equals the argument exactly, case
     * included, or 0 when nothing matches or the list is empty; for a list whose codes are CA, US
     * this gives 1 for US and 0 for us.
     */
    private int getShipToCountryIndex(String shipToCountry) {
        int shipToCountryIndex = 0;

        for (int i = 0; i < countryList.size(); i++) {
            if (CountriesRepo.getCountryFromLine(countryList.get(i)).equals(shipToCountry)) {
                shipToCountryIndex = i;
                break;
            }
        }

        return shipToCountryIndex;
    }

    public void fieldRequestFocus() {
        final String currentLocale = CalvaFenApplication.getInstance().getLocaleString();

        if ("ja_JP".equals(currentLocale)
                && lNameEditTextView.getText().toString().isEmpty()) {
            lNameEditTextView.requestFocus();
        } else if (fNameEditTextView.getText().toString().isEmpty()) {
            fNameEditTextView.requestFocus();
        } else if (lNameEditTextView.getText().toString().isEmpty()) {
            lNameEditTextView.requestFocus();
        } else if (addressLine1AutoCompleteTextView.getText().toString().isEmpty()) {
            addressLine1AutoCompleteTextView.requestFocus();
        } else if (cityEditTextView.getText().toString().isEmpty()) {
            cityEditTextView.requestFocus();
        } else if (stateEditTextView.getText().toString().isEmpty()) {
            stateEditTextView.requestFocus();
        } else if (postalCodeEditTextView.getText().toString().isEmpty()) {
            postalCodeEditTextView.requestFocus();
        } else if (phoneEditTextView.getText().toString().isEmpty()) {
            phoneEditTextView.requestFocus();
        }

    }

    public void setOnLocateClickListener(final Runnable onLocateClickListener) {
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocateClickListener.run();
            }
        });
    }

    public void hideLocateButton() {
        locateButton.setVisibility(GONE);
    }

    public void showLocateButton() {
        locateButton.setVisibility(VISIBLE);
    }

    public void setAddress(CustomerAddressModel editAddress) {
        fNameEditTextView.setText(editAddress.getFirstName());
        lNameEditTextView.setText(editAddress.getLastName());
        addressLine1AutoCompleteTextView.setText(editAddress.getAddressLine1(),false);
        if (editAddress.getAddressLine2().isPresent()) {
            addressLine2EditTextView.setText(editAddress.getAddressLine2().get());
        }
        cityEditTextView.setText(editAddress.getCity());
        stateEditTextView.setText(editAddress.getState());
        postalCodeEditTextView.setText(editAddress.getPostalCode());
        phoneEditTextView.setText(editAddress.getPhoneStr());
        countryCodeTextView.setText(editAddress.getCountryCode());
        countrySpinner.setSelection(getShipToCountryIndex(editAddress.getCountryCode()));
    }

    public void setAddress(Address maybeAddress) {
        if (!isCountryInList(maybeAddress.getCountryCode())) {
            ErrorHelper.alertUser(R.string.address_country_error);
            return;
        } else {
            // The street line joins house number and street name with a space, for example 12 and
            // Main St give 12 Main St.
            final String address1 =
                    Strings.nullToEmpty(maybeAddress.getSubThoroughfare()) + " " + Strings.nullToEmpty(maybeAddress.getThoroughfare());
            addressLine1AutoCompleteTextView.setText(address1,false);
            cityEditTextView.setText(Strings.nullToEmpty(maybeAddress.getLocality()));
            stateEditTextView.setText(Strings.nullToEmpty(maybeAddress.getAdminArea()));
            postalCodeEditTextView.setText(Strings.nullToEmpty(maybeAddress.getPostalCode()));
            countryCodeTextView.setText(Strings.nullToEmpty(maybeAddress.getCountryCode()));
        }
    }

    /**
     * Accepts a code that matches any list entry ignoring case, after USA in any case is mapped to
     * US. A null or empty code, or a null or empty list, counts as accepted, which lets fields be
     * filled before any list is set.
     */
    private boolean isCountryInList(String countryToCheck) {

        if("USA".equalsIgnoreCase(countryToCheck)) {
            countryToCheck = "US";
        }

        if (countryToCheck == null || countryToCheck.isEmpty() || countryList == null || countryList.isEmpty()) {
            return true;
        }

        for (String country: countryList) {
            if(CountriesRepo.getCountryFromLine(country).equalsIgnoreCase(countryToCheck)) {

                return true;
            }
        }

        return false;
    }

    public CustomerAddressModel getAddress() {
        final CustomerAddressModel result = new CustomerAddressModel();
        result.setFirstName(fNameEditTextView.getText().toString());
        result.setLastName(lNameEditTextView.getText().toString());
        result.setAddressName(result.getAddressName());
        result.setAddressLine1(addressLine1AutoCompleteTextView.getText().toString());
        result.setAddressLine2(
                      !addressLine2EditTextView.getText().toString().isEmpty() ?
                              addressLine2EditTextView.getText().toString() : null);
        result.setCity(cityEditTextView.getText().toString());
        result.setState(AddressHelper.getStateCodeFromStateName(stateEditTextView.getText().toString()));
        result.setPostalCode(postalCodeEditTextView.getText().toString());
        result.setCountryCode(countryCodeTextView.getText().toString());
        result.setPhone(phoneEditTextView.getText().toString());

        return result;
    }

    /**
     * Checks fields in a fixed order and returns true after alerting about the first failure;
     * false means the address passed. State is skipped when the model reports it optional. With
     * shouldGetPhone set, a phone that is absent or rejected by PSUtils.isValidPhoneNumber raises
     * the enter_valid_phone_number alert.
     */
    public boolean maybeShowValidationError() {

        final CustomerAddressModel address = getAddress();
        // Interrupt as soon as the first issue is found

        if (maybeShowValidationError(address.getFirstName(),
                R.string.ui_login_merchant_sign_up_first_name_label)) {
            return true;
        }
        if (maybeShowValidationError(address.getLastName(),
                R.string.ui_login_merchant_sign_up_last_name_label)) {
            return true;
        }
        if (maybeShowValidationError(address.getAddressLine1(),
                R.string.view_edit_address_street_address_label)) {
            return true;
        }
        if (maybeShowValidationError(address.getCity(),
                R.string.view_edit_address_city_label)) {
            return true;
        }
        if (maybeShowValidationError(address.getPostalCode(),
                R.string.view_edit_address_zip_code_label)) {
            return true;
        }

        if (maybeShowValidationError(address.getCountryCode(),
                R.string.view_edit_address_country_label)) {
            return true;
        }

        if (!address.isStateOptional() && maybeShowValidationError(address.getState(),
                R.string.view_edit_address_state_label)) {
            return true;
        }

        if(shouldGetPhone) {
            if (!address.getPhone().isPresent() || address.getPhone().isPresent() && !PSUtils.isValidPhoneNumber(address.getPhone().get())) {
                ErrorHelper.alertUser(R.string.enter_valid_phone_number);
                return true;
            } else if (!address.getPhone().isPresent()) {
                if (maybeShowValidationError(address.getPhoneStr(),
                        R.string.view_edit_address_phone_label)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null or empty text fails; the alert fills the field-missing message with the localized
     * label, so each caller passes the label of the field it checks.
     */
    private boolean maybeShowValidationError(String str, final int labelWresId) {
        if (TextUtils.isEmpty(str)) {
            final Resources res = getResources();
            final String msg = res.getString(R.string.ui_misc_field_missing_err,
                    res.getString(labelWresId));
            ErrorHelper.alertUser(msg);
            return true;
        }
        return false;
    }

    /**
     * Asks the Geocoder for at most one address at the point. An IOException is only logged, with
     * no alert; no result raises the cant_get_address alert; otherwise a progress message is shown
     * and the first result goes to setAddress, which may still alert on its country.
     */
    public void setAddressFromLatLong(double latitude, double longitude) {
        List<Address> maybeAddresses;
        try {
            Geocoder geocoder = new Geocoder(this.currentContext);
            maybeAddresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            log.e("Problem geocoding", e);
            return;
        }

        if (maybeAddresses == null || maybeAddresses.isEmpty()) {
            ErrorHelper.alertUser(R.string.ui_account_address_cant_get_address_err);
            return;
        } else {
            ErrorHelper.alertUser(R.string.ui_account_address_getting_address_msg);
            Address maybeAddress = maybeAddresses.get(0);
            setAddress(maybeAddress);
        }
    }

    /**
     * Adapter over the country lines. getView blanks the text of the closed spinner's row, so the
     * chosen country shows only in the country field; the dropdown rows come from ArrayAdapter's
     * own drop-down view and keep their text.
     */
    private class SpinnerAdapter<T> extends ArrayAdapter<String> {

        public SpinnerAdapter(Context ctx, int txtViewResourceId, List<String> objects) {

            super(ctx, txtViewResourceId, objects);

        }

        @Override
        public View getView(int position, View cnvtView, ViewGroup prnt) {

            View mView = super.getView(position, cnvtView, prnt);
            TextView tv = mView.findViewById(R.id.tv_countries_spinner);
            tv.setText("");

            return mView;

        }
    }
    
}
