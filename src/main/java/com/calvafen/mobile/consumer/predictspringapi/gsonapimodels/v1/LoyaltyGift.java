/*
 * Holds the gift card layout that Gson reads from JSON. When a value is missing, text getters
 * return an empty string, font getters a new LayoutTextModel, and the colour getter a new default
 * ColorModel. The two flags stay false when absent.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.annotations.SerializedName;

public class LoyaltyGift {
    @SerializedName("giftTitle")
    private String title;
    @SerializedName("giftTitleFont")
    private LayoutTextModel titleLabelFont;
    @SerializedName("amountLabel")
    private String amountLabel;
    @SerializedName("amountLabelFont")
    private LayoutTextModel amountLabelFont;
    @SerializedName("giftCardNumberFont")
    private LayoutTextModel cardNumFont;
    @SerializedName("giftCardPinFont")
    private LayoutTextModel cardPinFont;
    /**
     * backgroundType and backgroundImage are kept as raw strings, and nothing in this class checks
     * their values.
     */
    @SerializedName("backgroundType")
    private String backgroundType;
    @SerializedName("backgroundImage")
    private String backgroundImage;
    @SerializedName("backgroundColor")
    private ColorModel backgroundColor;
    /**
     * showPin and showApplyBtn are primitives, so an absent key means false.
     */
    @SerializedName("showPin")
    private boolean showPin;
    @SerializedName("applyBtnText")
    private String applyBtnText;
    @SerializedName("showApplyBtn")
    private boolean showApplyBtn;
    @SerializedName("redeemLabel")
    private String redeemLabel;
    @SerializedName("redeemLabelFont")
    private LayoutTextModel redeemLabelFont;
    @SerializedName("redeemExpiryLabel")
    private String redeemExpiryLabel;
    @SerializedName("redeemExpiryLabelFont")
    private LayoutTextModel redeemExpiryFont;

    /**
     * Missing text reads as "" rather than null.
     */
    public String getTitle() { return title == null ? "": title; }
    /**
     * A new LayoutTextModel is returned on each call when the font is missing, so changes to it do
     * not stick.
     */
    public LayoutTextModel getTitleLabelFont() { return titleLabelFont == null ? new LayoutTextModel() : titleLabelFont; }
    public String getAmountLabel() { return amountLabel == null ? "": amountLabel; }
    public LayoutTextModel getAmountLabelFont() { return amountLabelFont == null ? new LayoutTextModel() : amountLabelFont; }
    public LayoutTextModel getCardNumFont() { return cardNumFont == null ? new LayoutTextModel() : cardNumFont; }
    public LayoutTextModel getCardPinFont() { return cardPinFont == null ? new LayoutTextModel() : cardPinFont; }
    public String getBackgroundType() { return backgroundType == null ? "": backgroundType; }
    public String getBackgroundImage() { return backgroundImage == null ? "": backgroundImage; }
    /**
     * Falls back to ColorModel's no-arg constructor, unlike LoyaltyCustomerInfo, which passes
     * explicit colour values.
     */
    public ColorModel getBackgroundColor() { return backgroundColor == null ? new ColorModel() : backgroundColor; }
    public boolean getShowPin() { return showPin; }
    public String getApplyBtnText() { return applyBtnText == null ? "": applyBtnText; }
    public boolean getShowApplyBtn() { return showApplyBtn; }
    public String getRedeemLabel() { return redeemLabel == null ? "": redeemLabel; }
    /**
     * Like the other font getters, the redeem fonts fall back to a new default model each time
     * they are missing.
     */
    public LayoutTextModel getRedeemLabelFont() { return redeemLabelFont == null ? new LayoutTextModel() : redeemLabelFont; }
    public String getRedeemExpiryLabel() { return redeemExpiryLabel == null ? "": redeemExpiryLabel; }
    public LayoutTextModel getRedeemExpiryFont() { return redeemExpiryFont == null ? new LayoutTextModel() : redeemExpiryFont; }
}
