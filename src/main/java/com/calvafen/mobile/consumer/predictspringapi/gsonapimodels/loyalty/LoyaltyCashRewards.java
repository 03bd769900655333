/*
 * Represents one loyalty cash reward parsed by Gson, with getters for only some of its fields,
 * while equals and hashCode use all twelve. The two methods are written as a pair so that amounts
 * differing only in scale count as the same reward. Any field added to or removed from one method
 * must be mirrored in the other, or equal objects could hash differently.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.loyalty;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Objects;

import javax.annotation.Nullable;

public class LoyaltyCashRewards {

    @SerializedName("issueDate")
    private Long issueDate;

    @SerializedName("redemptionStartDate")
    private Long redemptionStartDate;

    @SerializedName("redemptionEndDate")
    private Long redemptionEndDate;

    @SerializedName("expiryDate")
    private Long expiryDate;

    @SerializedName("amount")
    private BigDecimal amount;

    @SerializedName("code")
    private String code;

    @SerializedName("codeType")
    private String codeType;

    @SerializedName("rewardType")
    private String rewardType;

    @SerializedName("description")
    private String description;

    @SerializedName("status")
    private String status;

    /**
     * The JSON key labelText feeds displayText, so the Java name does not match the wire name.
     */
    @SerializedName("labelText")
    private String displayText;

    /**
     * Boxed, so null means the key was absent, which is distinct from false.
     */
    @SerializedName("canRedeemNow")
    private Boolean canRedeemNow;

    @Nullable
    public Long getIssueDate() {
        return issueDate;
    }

    @Nullable
    public Long getRedemptionStartDate() {
        return redemptionStartDate;
    }

    @Nullable
    public Long getRedemptionEndDate() {
        return redemptionEndDate;
    }

    @Nullable
    public String getStatus() {
        return status;
    }

    @Nullable
    public String getDisplayText() {
        return displayText;
    }

    public String getDescription() {
        return description;
    }

    @Nullable
    public Boolean getCanRedeemNow() {
        return canRedeemNow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoyaltyCashRewards that = (LoyaltyCashRewards) o;
        // Amounts match when both are null, when equals holds, or when compareTo returns 0. For
        // example, 2.5 and 2.50 differ in scale, so BigDecimal.equals is false, yet compareTo
        // gives 0 and they match. Every other field uses plain Objects.equals.
        return Objects.equals(expiryDate, that.expiryDate) && (Objects.equals(amount, that.amount) || (amount != null && that.amount != null && amount.compareTo(that.amount) == 0)) && Objects.equals(code, that.code) && Objects.equals(codeType, that.codeType) && Objects.equals(rewardType, that.rewardType) && Objects.equals(description, that.description) && Objects.equals(issueDate, that.issueDate) && Objects.equals(redemptionStartDate, that.redemptionStartDate) && Objects.equals(redemptionEndDate, that.redemptionEndDate) && Objects.equals(status, that.status) && Objects.equals(displayText, that.displayText) && Objects.equals(canRedeemNow, that.canRedeemNow);
    }

    /**
     * Zero of any scale, such as 0 or 0.00, is mapped to BigDecimal.ZERO, and any other amount is
     * stripped, so 1.50 becomes 1.5. This matches the compareTo rule in equals.
     */
    @Override
    public int hashCode() {
        // Amount is hashed without trailing zeros, so 5.0 and 5.00, which are equal under equals(),
        // hash alike and land in the same hash bucket.
        BigDecimal amountKey = amount == null ? null : (amount.signum() == 0 ? BigDecimal.ZERO : amount.stripTrailingZeros());
        // Hashes the normalised amount together with the same eleven other fields that equals
        // compares.
        return Objects.hash(expiryDate, amountKey, code, codeType, rewardType, description, issueDate, redemptionStartDate, redemptionEndDate, status, displayText, canRedeemNow);
    }
}
