/*
 * Holds the PDP v2 bottom-bar settings that Gson fills from JSON by the @SerializedName keys, and
 * hands them out through getters. Every getter but one returns its stored field unchanged.
 * canPreorder is the only computed check: it takes the product attribute named by
 * preorderProductField and accepts it when the value equals "true" in any letter case.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.products.Product;

/**
 * The "pdpProperties" object of a PDP v2 layout: texts and switches for the bottom bar (add to
 * cart, preorder, buy now, notify me, deliveries and subscriptions, sharing). Missing switches
 * are off.
 */
public class PDPV2Properties {
    /**
     * When the JSON lacks a text key this field stays null, and the getter returns that null as
     * is.
     */
    @SerializedName("addToCartButtonText")
    private String addToCartButtonText;
    @SerializedName("hideAddToCartButton")
    private boolean hideAddToCartButton;
    @SerializedName("notifyMe")
    private boolean notifyMe;
    @SerializedName("notifyMeEmailPrompt")
    private boolean notifyMeEmailPrompt;
    @SerializedName("notifyMeProductId")
    private boolean notifyMeProductId;
    @SerializedName("notifyMeVariantGroupId")
    private boolean notifyMeVariantGroupId;
    @SerializedName("buyNowButton")
    private boolean buyNowButton;
    @SerializedName("preorderButtonEnabled")
    private boolean preorderButtonEnabled;
    @SerializedName("preorderButtonText")
    private String preorderButtonText;
    /**
     * Name of the product attribute that is "true" for products that can be preordered.
     */
    @SerializedName("preorderProductField")
    private String preorderProductField;
    @SerializedName("showAddToDeliveriesButton")
    private boolean showAddToDeliveriesButton;
    @SerializedName("showAddToSubscriptionsButton")
    private boolean showAddToSubscriptionsButton;
    @SerializedName("enableSocialShareButton")
    private boolean enableSocialShareButton;

    public String getAddToCartButtonText() {
        return addToCartButtonText;
    }

    public String getPreorderButtonText() {
        return preorderButtonText;
    }

    /**
     * Follows the JSON key, so true means the button is hidden, not shown.
     */
    public boolean hideAddToCartButton() {
        return hideAddToCartButton;
    }

    public boolean isNotifyMe() {
        return notifyMe;
    }

    public boolean isNotifyMeEmailPrompt() {
        return notifyMeEmailPrompt;
    }

    public boolean isNotifyMeProductId() {
        return notifyMeProductId;
    }

    public boolean isNotifyMeVariantGroupId() {
        return notifyMeVariantGroupId;
    }

    public boolean hasBuyNowButton() {
        return buyNowButton;
    }

    public boolean isPreorderButtonEnabled() {
        return preorderButtonEnabled;
    }

    /**
     * Returns false for a null product or when no field name is configured. Otherwise the
     * attribute value must be "true" ignoring case, so "TRUE" passes. "yes" fails, and so does a
     * missing attribute, because equalsIgnoreCase(null) is false.
     */
    public boolean canPreorder(Product product) {
        return product != null && preorderProductField != null
                && "true".equalsIgnoreCase(product.getAttrValue(preorderProductField));
    }

    public boolean showAddToDeliveriesButton() {
        return showAddToDeliveriesButton;
    }

    public boolean showAddToSubscriptionsButton() {
        return showAddToSubscriptionsButton;
    }

    public boolean enableSocialShareButton() {
        return enableSocialShareButton;
    }
}
