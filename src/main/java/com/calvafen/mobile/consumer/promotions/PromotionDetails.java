/*
 * Holds one promotion as Gson maps it from JSON keys such as "Title" and "PromotionID", and turns
 * the raw fields into display values. The distribution dates are millisecond longs shown as "MM/dd
 * - MM/dd". The comma-separated applicability field is mapped through a static table of string
 * resources. The four code fields come back as Optional, absent when null or empty. The whole
 * object moves between screens as a JSON string under one Bundle key, which toBundle writes and
 * fromBundle reads, so both must use the same key.
 */
package com.calvafen.mobile.consumer.promotions;

import android.content.Context;
import android.os.Bundle;

import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PromotionDetails {
    /**
     * Keys are the exact upper-case tokens from offerApplicability. Lookup is case-sensitive for
     * every token except "ALL", so "online" is not found and passes through unchanged.
     */
    private static final Map<String, Integer> CHANNEL_STRINGS = new HashMap<String, Integer>();
    static {
        CHANNEL_STRINGS.put("ALL", R.string.ui_promotion_all_channels_label);
        CHANNEL_STRINGS.put("ONLINE", R.string.ui_promotion_online_label);
        CHANNEL_STRINGS.put("INSTORE", R.string.ui_promotion_in_store_label);
        CHANNEL_STRINGS.put("OUTLET", R.string.ui_promotion_outlet_label);
        CHANNEL_STRINGS.put("MAIL", R.string.ui_promotion_mail_label);
    }

    @SerializedName("Title") private String title = "";
    @SerializedName("DistributionStartDate") private long distributionStartDate = 0;
    @SerializedName("DistributionEndDate") private long distributionEndDate = 0;
    /**
     * Only the value 1 counts as true; 0, 2 or -1 all make hasOneTimeCodes() false.
     */
    @SerializedName("HasOneTimeCodes") private int hasOneTimeCodes = 0;
    @SerializedName("PromotionID") private String promotionID = "";
    @SerializedName("TermsConditions") private String termsConditions = "";
    /**
     * Gson keeps this initializer when the JSON has no such key, because the class has a
     * no-argument constructor.
     */
    @SerializedName("OfferApplicability") private String offerApplicability = "ALL"; // ALL, ONLINE, INSTORE, etc
    @SerializedName("InStoreCodeType") private String inStoreCodeType;
    @SerializedName("InStoreCode") private String inStoreCode;
    @SerializedName("OnlineCode") private String onlineCode;
    @SerializedName("PIN") private String pin;
    @SerializedName("FullImageUrl") private String imageUrl;

    public String getTitle() {
        return title;
    }

    /**
     * Gives the long as decimal text, for example 0 becomes "0"; getDistributionDatesString parses
     * it back.
     */
    public String getDistributionStartDate() {
        return Long.toString(distributionStartDate);
    }

    public String getDistributionEndDate() {
        return Long.toString(distributionEndDate);
    }

    public boolean hasOneTimeCodes() {
        return hasOneTimeCodes == 1;
    }

    /**
     * Get distribution dates string format as MM/dd - MM/dd (startDate - endDate) suitable for list.
     * @return Distribution dates or "" if dates are invalid
     */
    public String getDistributionDatesString() {
        try {
            // Each value is read as milliseconds since the epoch and formatted in the device's
            // default time zone, so the same value can show a different day in different zones.
            Date startDate = new Date(Long.valueOf(getDistributionStartDate(), 10));
            Date endDate = new Date(Long.valueOf(getDistributionEndDate(), 10));
            // For a start on March 5 and an end on April 30, this gives "03/05 - 04/30".
            SimpleDateFormat df = new SimpleDateFormat("MM/dd", Locale.US);
            return df.format(startDate) + " - " + df.format(endDate);
        } catch (NumberFormatException nfe) {
            return "";
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return promotionID;
    }

    public String getTerms() {
        return termsConditions;
    }

    public String getRedemptionChannels(Context context) {
        // Without a context or its resources, no label can be looked up, so an empty string is
        // returned.
        if (context == null || context.getResources() == null) { return ""; }

        // The split does not trim, so "ONLINE, INSTORE" yields " INSTORE" with a leading space,
        // which matches no key. Empty input yields a single empty token.
        List<String> channelStringList = Lists.newArrayList(Splitter.on(',').split(offerApplicability));
        for (int i = 0; i < channelStringList.size(); ++i) {
            String channelString = channelStringList.get(i);
            // Any "ALL" token, in any case, ends the loop and returns only the all-channels label,
            // even if other tokens came before it.
            if ("ALL".equalsIgnoreCase(channelString)) {
                return context.getResources().getString(CHANNEL_STRINGS.get("ALL"));
            } else if (!channelString.isEmpty() && CHANNEL_STRINGS.get(channelString) != null) {
                channelStringList.set(i, context.getResources().getString(CHANNEL_STRINGS.get(channelString)));
            }
        }

        // For example, "ONLINE,INSTORE" becomes the online label, then ", ", then the in-store
        // label.
        return Joiner.on(", ").skipNulls().join(channelStringList);
    }

    public Optional<String> getInStoreCodeType() {
        // emptyToNull makes "" and null both give absent, so callers only have to check isPresent.
        return Optional.fromNullable(Strings.emptyToNull(inStoreCodeType));
    }


    public Optional<String> getInStoreCode() {
        return Optional.fromNullable(Strings.emptyToNull(inStoreCode));
    }

    public Optional<String> getOnlineCode() {
        return Optional.fromNullable(Strings.emptyToNull(onlineCode));
    }

    public Optional<String> getPin() {
        return Optional.fromNullable(Strings.emptyToNull(pin));
    }

    public static PromotionDetails fromBundle(Bundle b) {
        // Returns null when the bundle is null or lacks the key, so callers must check the result.
        if (b != null && b.containsKey("PROMOTION_INTENT_KEY")) {
            String json = b.getString("PROMOTION_INTENT_KEY");
            // Gson throws if the stored string is not valid JSON for this class.
            return new Gson().fromJson(json, PromotionDetails.class);
        } else {
            return null;
        }
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Writes every instance field under its serialized name, so fromBundle restores the same
        // state. The static channel table is left out because Gson skips static fields.
        bundle.putString("PROMOTION_INTENT_KEY", (new Gson()).toJson(this));

        return bundle;
    }
}
