/*
 * Gson model of a single store: its address, phones, website, coordinates, distance, hours and
 * media. Each field accepts a camel-case or capitalized key. The getters turn empty or null text
 * into absent Optionals or an empty string, and build derived values such as digit-only phone
 * numbers, map coordinates and a flat address string. The whole model can be passed between
 * Android components as JSON inside a Bundle. Equality covers every field except the images and
 * the description.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.predictspringapi.util.AbstractValidatedModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StoreModel extends AbstractValidatedModel {

    /**
     * A store counts as valid only when this identifier is non-null.
     */
    @SerializedName(value = "storeId", alternate = {"StoreID"})
    private String id;

    @SerializedName(value = "name", alternate = {"Name"})
    private String name;

    @SerializedName(value = "addressLine1", alternate = {"AddressLine1"})
    private String addressLine1;

    @SerializedName(value = "addressLine2", alternate = {"AddressLine2"})
    private String addressLine2;

    @SerializedName(value = "city", alternate = {"City"})
    private String city;

    @SerializedName(value = "state", alternate = {"State"})
    private String state;

    @SerializedName(value = "postalCode", alternate = {"PostalCode"})
    private String postalCode;

    @SerializedName(value = "countryCode", alternate = {"CountryCode"})
    private String countryCode;

    @SerializedName(value = "phone", alternate = {"Phone"})
    private String phone;

    @SerializedName(value = "mainPhone", alternate = {"MainPhone"})
    private String mainPhone;

    @SerializedName(value = "homePage", alternate = {"HomePage"})
    private String website;

    @SerializedName(value = "latitude", alternate = {"Latitude"})
    private Double latitude;

    @SerializedName(value = "longitude", alternate = {"Longitude"})
    private Double longitude;

    @SerializedName(value = "distance", alternate = {"Distance"})
    private Double distance;

    @SerializedName(value = "hours", alternate = {"Hours"})
    private List<StoreHoursModel> hours;

    @SerializedName("StoreEvents")
    private String storeEvents;

    /**
     * Starts as an empty list, so the list stays empty rather than null when the JSON has no
     * "StoreImages" key.
     */
    @SerializedName("StoreImages")
    private List<String> storeImages =  new ArrayList<>();

    @SerializedName("StoreDescription")
    private String storeDescription;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    /**
     * Strings.emptyToNull makes both null and "" come back as an absent Optional.
     */
    public Optional<String> getAddressLine2() {
        return Optional.fromNullable(Strings.emptyToNull(addressLine2));
    }

    /**
     * Returns the raw value, which may be null or empty, for callers that need a String rather
     * than an Optional.
     */
    public String getAddressLine2Str() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    /**
     * Never returns null; a missing state becomes "". This keeps string concatenation and
     * emptiness checks simple.
     */
    public String getState() {
        return (state == null) ? "" : state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * When phone is null or empty, this call copies mainPhone into the phone field. After that
     * first call the object's equals and hashCode results change. An empty mainPhone still yields
     * absent.
     */
    public Optional<String> getPhone() {
        if (TextUtils.isEmpty(phone)) {
            phone = mainPhone;
        }

        return Optional.fromNullable(Strings.emptyToNull(phone));
    }

    /**
     * Keeps only the digits of getPhone, so "+1 (212) 555-0100" becomes "12125550100". getPhone is
     * called twice here, and the first call may fill phone from mainPhone.
     */
    public Optional<String> getNumericPhoneNumber(){
        if (getPhone().isPresent())
            return Optional.of(getPhone().get().replaceAll("[^0123456789]", ""));

        return Optional.absent();
    }

    public String getWebsite() {
        return website;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Unboxes both Double fields. If either coordinate is null, this throws a
     * NullPointerException.
     */
    public LatLng getLatLng(){
        return new LatLng(getLatitude(),getLongitude());
    }

    public Double getDistance() {
        return distance;
    }

    public List<StoreHoursModel> getHours() {
        return hours;
    }

    public Optional<String> getStoreEvents() {
        return Optional.fromNullable(Strings.emptyToNull(storeEvents));
    }

    public List<String> getStoreImages() {
        return storeImages;
    }

    public String getStoreDescription() {
        return storeDescription;
    }

    public String getAddressADAString(){
        StringBuilder address = new StringBuilder();

        if(!TextUtils.isEmpty(getAddressLine1())){
            address.append(getAddressLine1());
        }

        if(!TextUtils.isEmpty(getAddressLine2Str())){
            address.append(getAddressLine2Str());
        }

        if(!TextUtils.isEmpty(getCity())){
            address.append(getCity());
        }

        // getState never returns null, so this check skips only a missing or empty state.
        if(!TextUtils.isEmpty(getState())){
            address.append(getState());
        }

        if(!TextUtils.isEmpty(getCountryCode())){
            address.append(getCountryCode());
        }

        if(!TextUtils.isEmpty(getPostalCode())){
            address.append(getPostalCode());
        }

        return address.toString();
    }

    @Override
    public boolean isValid() {
        return notNull(id);
    }

    /**
     * Stores the whole model as JSON under the key "storeModel". A receiver must read the same key
     * and parse it back with Gson.
     */
    public Bundle toBundle(){
        Gson gson = new Gson();
        Bundle bundle = new Bundle();

        bundle.putString("storeModel", gson.toJson(this));

        return bundle;
    }

    /**
     * Compares every field except storeImages and storeDescription. hashCode uses the same fields,
     * so equal objects get equal hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoreModel that = (StoreModel) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(addressLine1, that.addressLine1) &&
                Objects.equals(addressLine2, that.addressLine2) &&
                Objects.equals(city, that.city) &&
                Objects.equals(state, that.state) &&
                Objects.equals(postalCode, that.postalCode) &&
                Objects.equals(countryCode, that.countryCode) &&
                Objects.equals(phone, that.phone) &&
                Objects.equals(mainPhone, that.mainPhone) &&
                Objects.equals(website, that.website) &&
                Objects.equals(latitude, that.latitude) &&
                Objects.equals(longitude, that.longitude) &&
                Objects.equals(distance, that.distance) &&
                Objects.equals(hours, that.hours) &&
                Objects.equals(storeEvents, that.storeEvents);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, addressLine1, addressLine2, city, state, postalCode,
                countryCode, phone, mainPhone, website, latitude, longitude, distance, hours, storeEvents);
    }
}
