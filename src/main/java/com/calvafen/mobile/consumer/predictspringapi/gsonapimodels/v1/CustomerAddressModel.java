/*
 * Keeps a postal address together with its recipient, phone, store link and two flags, all as
 * mutable fields. Several getters derive values instead of returning the field: empty strings
 * become absent Optionals, the name parts are joined into one, and three-letter country codes are
 * reduced to two letters. isStateOptional and isValidForPaypal rely on that country conversion.
 * Instances come from Gson, from a store, from another address by copy, or from the Builder.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.Objects;

/**
 * A customer's postal address, exchanged as JSON through Gson and passed between screens as a
 * Bundle. equals compares every field; equalsWithoutId leaves out the id and the flags, and
 * equalsWithCriticalFields compares only where the address is.
 */
public class CustomerAddressModel {

    @SerializedName("addressId")
    private String addressId;
    @SerializedName("addressName")
    private String addressName;
    @SerializedName("salutation")
    private String salutation;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("secondName")
    private String secondName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("addressLine1")
    private String addressLine1;
    @SerializedName("addressLine2")
    private String addressLine2;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("postalCode")
    private String postalCode;
    @SerializedName("country")
    private String country;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("phone")
    private String phone;
    @SerializedName("storeId")
    private String storeId;
    /**
     * storePickUpDetails is copied by reference in the copy constructor. It is left out of equals,
     * hashCode and both comparison methods.
     */
    @SerializedName("storePickUpDetails")
    private StorePickUpDetailsModel storePickUpDetails;
    @SerializedName("preferred")
    private boolean preferred;

    /**
     * Not annotated, but Gson still writes it, so it survives toBundle and fromBundle.
     */
    private boolean locallySaved;

    public CustomerAddressModel() {
    }

    /**
     * Copies every field.
     */
    public CustomerAddressModel(CustomerAddressModel address) {
        // The copy shares its strings with the original, and Java strings cannot change.
        // storePickUpDetails, whose fields are public and writable, is the one mutable object the
        // copy and the original share.
        this.addressId = address.addressId;
        this.addressName = address.addressName;
        this.salutation = address.salutation;
        this.firstName = address.firstName;
        this.secondName = address.secondName;
        this.lastName = address.lastName;
        this.addressLine1 = address.addressLine1;
        this.addressLine2 = address.addressLine2;
        this.city = address.city;
        this.state = address.state;
        this.postalCode = address.postalCode;
        this.country = address.country;
        this.countryCode = address.countryCode;
        this.phone = address.phone;
        this.storeId = address.storeId;
        this.storePickUpDetails = address.storePickUpDetails;
        this.preferred = address.preferred;
        this.locallySaved = address.locallySaved;
    }

    /**
     * The address of a store, for shipping to that store; the store's name becomes the address
     * name.
     */
    public CustomerAddressModel(StoreModel store) {
        // addressId, the person's names, country, the flags and the pickup details stay at their
        // defaults. The result therefore has a storeId but no addressId, and country is null even
        // though countryCode is set.
        this.storeId = store.getId();
        this.addressName = store.getName();
        this.addressLine1 = store.getAddressLine1();
        this.addressLine2 = store.getAddressLine2Str();
        this.city = store.getCity();
        this.state = store.getState();
        this.postalCode = store.getPostalCode();
        this.countryCode = store.getCountryCode();
        // getPhone on the store returns a Guava Optional here, and orNull turns an absent phone
        // into a null field.
        this.phone = store.getPhone().orNull();
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * First, second and last name joined by single spaces, leaving out empty parts.
     */
    public String getFullName() {
        // Each part goes through emptyToNull, and skipNulls then drops it. So first "X", second ""
        // and last "Y" give "X Y" with one space, not two. If all three parts are empty, the
        // result is an empty string.
        return Joiner.on(' ').skipNulls().join(Strings.emptyToNull(firstName),
                Strings.emptyToNull(secondName), Strings.emptyToNull(lastName));
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    /**
     * An empty line is treated as missing.
     */
    public Optional<String> getAddressLine2() {
        return Optional.fromNullable(Strings.emptyToNull(addressLine2));
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * The country code in its two-letter form; a three-letter code such as "USA" becomes "US".
     * Any other code is returned as it is.
     */
    public String getCountryCodeISO2() {
        // Only a three-letter code starts the scan over every ISO country the JVM knows. Matching
        // ignores case, so "usa" also gives "US". A three-letter code with no match falls through
        // and is returned as given, in its original case.
        if (countryCode != null && countryCode.length() == 3) {
            for (String iso2 : Locale.getISOCountries()) {
                if (new Locale("", iso2).getISO3Country().equalsIgnoreCase(countryCode)) {
                    return iso2;
                }
            }
        }
        return countryCode;
    }

    /**
     * A state is asked for only in the United States and Canada.
     */
    public boolean isStateOptional() {
        // Because this goes through getCountryCodeISO2, "USA", "usa", "US" and "CAN" all make the
        // state required. A null country code makes it optional.
        String iso2 = getCountryCodeISO2();
        return !("US".equalsIgnoreCase(iso2) || "CA".equalsIgnoreCase(iso2));
    }

    /**
     * An empty phone is treated as missing.
     */
    public Optional<String> getPhone() {
        return Optional.fromNullable(Strings.emptyToNull(phone));
    }

    public String getPhoneStr() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStorePickUpDetails(StorePickUpDetailsModel storePickUpDetails) {
        this.storePickUpDetails = storePickUpDetails;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    public boolean isLocallySaved() {
        return locallySaved;
    }

    public void setLocallySaved(boolean locallySaved) {
        this.locallySaved = locallySaved;
    }

    /**
     * A PayPal billing address needs street, city, postal code and country, and a state where the
     * country asks for one.
     */
    public boolean isValidForPaypal() {
        // TextUtils.isEmpty treats null and "" alike. The checks short-circuit from left to right,
        // so the country lookup runs only once the first four fields are filled. The state is
        // checked only when the country needs one: a Canadian address with an empty state fails,
        // while a French one passes.
        return !TextUtils.isEmpty(addressLine1) && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(postalCode) && !TextUtils.isEmpty(countryCode)
                && (isStateOptional() || !TextUtils.isEmpty(state));
    }

    /**
     * Same place: street lines, city, state, postal code and country code. A null address never
     * matches.
     */
    public boolean equalsWithCriticalFields(CustomerAddressModel that) {
        return that != null &&
                Objects.equals(addressLine1, that.addressLine1) &&
                Objects.equals(getAddressLine2(), that.getAddressLine2()) &&
                Objects.equals(city, that.city) &&
                Objects.equals(state, that.state) &&
                Objects.equals(postalCode, that.postalCode) &&
                Objects.equals(countryCode, that.countryCode);
    }

    /**
     * Same place, recipient and phone, whatever the ids and flags.
     */
    public boolean equalsWithoutId(CustomerAddressModel that) {
        return equalsWithCriticalFields(that) &&
                Objects.equals(firstName, that.firstName) &&
                Objects.equals(lastName, that.lastName) &&
                Objects.equals(getPhone(), that.getPhone());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used here, not instanceof, so a subclass instance never equals a plain
        // CustomerAddressModel. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        CustomerAddressModel that = (CustomerAddressModel) o;
        return preferred == that.preferred &&
                locallySaved == that.locallySaved &&
                Objects.equals(addressId, that.addressId) &&
                Objects.equals(addressName, that.addressName) &&
                Objects.equals(salutation, that.salutation) &&
                Objects.equals(firstName, that.firstName) &&
                Objects.equals(secondName, that.secondName) &&
                Objects.equals(lastName, that.lastName) &&
                Objects.equals(addressLine1, that.addressLine1) &&
                Objects.equals(addressLine2, that.addressLine2) &&
                Objects.equals(city, that.city) &&
                Objects.equals(state, that.state) &&
                Objects.equals(postalCode, that.postalCode) &&
                Objects.equals(country, that.country) &&
                Objects.equals(countryCode, that.countryCode) &&
                Objects.equals(phone, that.phone) &&
                Objects.equals(storeId, that.storeId);
    }

    @Override
    public int hashCode() {
        // Hashes the same seventeen fields that equals compares, so equal addresses always hash
        // alike. Addresses that only match under equalsWithoutId may still hash differently.
        return Objects.hash(addressId, addressName, salutation, firstName, secondName, lastName, addressLine1,
                addressLine2, city, state, postalCode, country, countryCode, phone, storeId, preferred, locallySaved);
    }

    /**
     * Returns null for a null bundle or a missing or empty "addressModel" entry.
     */
    public static CustomerAddressModel fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // The "" fallback sends an absent key into the same early return as an empty stored
        // string.
        String addressModelJson = bundle.getString("addressModel", "");
        if (TextUtils.isEmpty(addressModelJson)) {
            return null;
        }
        // Gson builds a fresh instance. Malformed JSON makes fromJson throw instead of returning
        // null.
        return new Gson().fromJson(addressModelJson, CustomerAddressModel.class);
    }

    /**
     * The whole model as JSON under "addressModel".
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The nested storePickUpDetails is written too, and Gson leaves out null fields, which
        // fromBundle reads back as null. A round trip therefore gives an address that equals the
        // original.
        bundle.putString("addressModel", new Gson().toJson(this));
        return bundle;
    }

    /**
     * Builds an address from form or geocoder values.
     */
    public static class Builder {
        /**
         * The builder fills only the place fields. The names, phone, ids and flags of every built
         * address stay at their defaults.
         */
        private final CustomerAddressModel address = new CustomerAddressModel();

        public Builder setAddressLine1(String addressLine1) {
            address.setAddressLine1(addressLine1);
            return this;
        }

        public Builder setAddressLine2(String addressLine2) {
            address.setAddressLine2(addressLine2);
            return this;
        }

        public Builder setCity(String city) {
            address.setCity(city);
            return this;
        }

        public Builder setState(String state) {
            address.setState(state);
            return this;
        }

        public Builder setPostalCode(String postalCode) {
            address.setPostalCode(postalCode);
            return this;
        }

        public Builder setCountry(String country) {
            address.setCountry(country);
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            address.setCountryCode(countryCode);
            return this;
        }

        /**
         * Each call gives a new copy, so the builder can go on being filled.
         */
        public CustomerAddressModel build() {
            return new CustomerAddressModel(address);
        }
    }
}
