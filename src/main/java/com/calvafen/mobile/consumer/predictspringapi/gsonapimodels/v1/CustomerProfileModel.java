/*
 * Holds the customer's profile as Gson reads it, with a nested CustomerAddressModel. Only the
 * profile image can be changed after reading. The two name getters and getProfileImage wrap their
 * value in an Optional that is absent for both null and "". The phones, gender, birthday and
 * source codes come back as raw strings and may be null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in customer's profile as the backend sends it under "profile".
 */
public class CustomerProfileModel {
    @SerializedName("customerId")
    private String customerId;

    @SerializedName("email")
    private String email;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("phoneHome")
    private String phoneHome;

    @SerializedName("phoneMobile")
    private String phoneMobile;

    @SerializedName("gender")
    private String gender;

    /**
     * The birthday stays as the server's string, and no date format is parsed or checked here.
     */
    @SerializedName("birthday")
    private String birthday;

    @SerializedName("sourceCodes")
    private String sourceCodes;

    @SerializedName("profileImage")
    private String profileImage;

    @SerializedName("address")
    private CustomerAddressModel address;

    public String getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }

    /**
     * An empty name is treated as missing.
     */
    public Optional<String> getFirstName() {
        return Optional.fromNullable(Strings.emptyToNull(firstName));
    }

    public Optional<String> getLastName() {
        return Optional.fromNullable(Strings.emptyToNull(lastName));
    }

    public String getPhoneHome() {
        return phoneHome;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSourceCodes() {
        return sourceCodes;
    }

    /**
     * The Optional is absent for both null and "", so after setProfileImage("") this returns an
     * absent Optional, not an empty string.
     */
    public Optional<String> getProfileImage() {
        return Optional.fromNullable(Strings.emptyToNull(profileImage));
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public CustomerAddressModel getAddress() {
        return address;
    }
}
