/*
 * Describes one PDP mapping condition read from JSON as three strings: an attribute type, an
 * attribute value and an assertion value, each read through a getter.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.pdpmapping;

import com.google.gson.annotations.SerializedName;

/**
 * A model class to define pdp mapping conditions of the pdp types.
 *
 */

public class Condition {
    /**
     * String values the attributeType field can be compared to with equals. Gson does not check
     * the parsed field against them.
     */
    public static final String ATTRIBUTE_TYPE_PRODUCT = "PRODUCT_ATTRIBUTE";
    public static final String ATTRIBUTE_TYPE_CUSTOMER = "CUSTOMER_ATTRIBUTE";

    @SerializedName("mappingAssertionValue")
    private String assertionValue;

    @SerializedName("mappingAttributeType")
    private String attributeType;

    @SerializedName("mappingAttributeValue")
    private String attributeValue;

    public String getAssertionValue() {
        return assertionValue;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public String getAttributeValue() {
        return attributeValue;
    }
}
