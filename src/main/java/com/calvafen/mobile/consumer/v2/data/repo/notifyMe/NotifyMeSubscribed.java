/*
 * One subscription entry of campaign, variant group and product ids. Gson reads these from the
 * subscriptions list, and NotifyMeFacade also builds them to update its cache. Equality and hash
 * cover all three fields, null included, so the cache set treats two entries as the same only when
 * every id matches.
 */
package com.calvafen.mobile.consumer.v2.data.repo.notifyMe;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class NotifyMeSubscribed {

    @SerializedName("campaignId")
    private String campaignId;

    @SerializedName("variantGroupId")
    private String variantGroupId;

    @SerializedName("productId")
    private String productId;

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getVariantGroupId() {
        return variantGroupId;
    }

    public void setVariantGroupId(String variantGroupId) {
        this.variantGroupId = variantGroupId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotifyMeSubscribed that = (NotifyMeSubscribed) o;
        // Example: {campaignId c} equals another {campaignId c} whose other ids are null, but not
        // {campaignId c, variantGroupId v}.
        return Objects.equals(campaignId, that.campaignId) &&
                Objects.equals(variantGroupId, that.variantGroupId) &&
                Objects.equals(productId, that.productId);
    }

    @Override
    public int hashCode() {

        return Objects.hash(campaignId, variantGroupId, productId);
    }
}
