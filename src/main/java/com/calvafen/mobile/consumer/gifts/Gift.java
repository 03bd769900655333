/*
 * Holds gift-option settings that Gson reads from JSON, and each SerializedName gives the exact
 * capitalized key that fills its field. Keys missing from the JSON leave their fields null, so the
 * Boolean and Integer getters can return null rather than false or zero, and callers must check
 * for that.
 */
package com.calvafen.mobile.consumer.gifts;

import com.google.gson.annotations.SerializedName;

/**
 * The class has only getters, so its fields are filled by Gson through reflection and are never
 * set by callers.
 */
public class Gift {
    @SerializedName("HasGiftMessage")
    Boolean hasGiftMessage;
    @SerializedName("GiftMessageLength")
    Integer giftMessageLength;
    @SerializedName("HasGiftBox")
    Boolean hasGiftBox;
    @SerializedName("GiftIcon")
    private String giftIcon;
    @SerializedName("GiftIconSelected")
    private String giftIconSelected;
    @SerializedName("GiftTitle")
    private String giftTitle;
    @SerializedName("GiftSubTitle")
    private String giftSubTitle;
    @SerializedName("CheckBoxSelected")
    private String checkBoxSelected;
    @SerializedName("CheckBox")
    private String checkBox;
    @SerializedName("ProductGiftMessage")
    private String productGiftMessage;

    public Boolean getHasGiftMessage() {
        return hasGiftMessage;
    }
    public Integer getGiftMessageLength() {
        return giftMessageLength;
    }
    public Boolean getHasGiftBox() {
        return hasGiftBox;
    }
    public String getGiftIcon() {
        return giftIcon;
    }
    public String getGiftIconSelected() {
        return giftIconSelected;
    }
    public String getGiftTitle() {
        return giftTitle;
    }
    public String getGiftSubTitle() {
        return giftSubTitle;
    }

    public String getCheckBoxSelected() {
        return checkBoxSelected;
    }
    public String getCheckBox() {
        return checkBox;
    }
    public String getProductGiftMessage() {
        return productGiftMessage;
    }
}
