/*
 * Gson model of a member's loyalty profile: name, account number, point balances, reward and
 * cash-reward lists, tier data and money totals. Most getters replace null with an empty string or
 * a fresh default object. The two lists are created once and stored, so later additions persist.
 * getAccountNumber also writes to the application singleton, and getRemainingNextTierPoints
 * combines the next tier with lifetime points.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.loyalty.LoyaltyCashRewards;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LoyaltyProfileModel {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("activeMobileConfig")
    private JsonObject mobileConfig;

    @SerializedName("customAttributes")
    private JsonObject customAttributes;

    @SerializedName("accountNumber")
    private String accountNumber;

    @SerializedName("currentPoints")
    private int currentPoints;

    @SerializedName("lifetimePoints")
    private int lifetimePoints;

    /**
     * Boxed so a missing key stays null, which getNextRewardPoints turns into -1 rather than a
     * real zero.
     */
    @SerializedName("nextRewardPoints")
    private Integer nextRewardPoints;

    @SerializedName("rewards")
    private List<LoyaltyRewardsModel> rewardsList;
    @SerializedName("transactions")
    private TransactionModel transactions;
    @SerializedName("tierLevelLabel")
    private String tierLevelLabel;
    @SerializedName("tierLevelValue")
    private String tierLevelValue;
    @SerializedName("loyaltyId")
    private String loyaltyId;
    @SerializedName("LoyaltyIdBarCodeType")
    private String loyaltyIdBardCodeType;
    @SerializedName("currentTier")
    private LoyaltyTierModel currentTier;
    @SerializedName("nextTier")
    private LoyaltyTierModel nextTier;


    @SerializedName("totalRewards")
    private BigDecimal totalRewards;
    @SerializedName("currentStoreCredit")
    private BigDecimal currentStoreCredit;


    @SerializedName("cashRewards")
    private List<LoyaltyCashRewards> cashRewardsList;

    @SerializedName("totalCashRewards")
    private BigDecimal totalCashRewards;

    @SerializedName("redemptionType")
    private String rewardRedemptionType;

    /**
     * Possible values of the redemptionType key; an absent key makes getRewardRedemptionType
     * return an empty string, which matches none of them.
     */
    public static final String REDEMPTION_TYPE_CREDIT = "CREDIT";
    public static final String REDEMPTION_TYPE_POINTS = "POINTS";
    public static final String REDEMPTION_TYPE_DOLLAR = "DOLLAR_VALUE";



    public JsonObject getCustomAttributes() {
        return customAttributes;
    }

    public JsonObject getMobileConfig() {
        return mobileConfig;
    }

    public String getFirstName() {
        return firstName != null ? firstName : "";
    }

    public String getLastName() {
        return lastName != null ? lastName : "";
    }

    /**
     * Keeps the application instance's loyaltyAccountNumberCopy in step. A non-empty number from
     * the server is stored there and returned, while a null or empty one falls back to the value
     * currently held there. Calling this getter therefore has a side effect.
     */
    public String getAccountNumber() {
        if (accountNumber == null|| accountNumber.isEmpty()) {
            return CalvaFenApplication.getInstance().loyaltyAccountNumberCopy;
        }
        else {
            CalvaFenApplication.getInstance().loyaltyAccountNumberCopy = accountNumber;
            return accountNumber;
        }
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    public int getLifetimePoints() {
        return lifetimePoints;
    }

    public int getNextRewardPoints() {
        if (nextRewardPoints == null) {
            return -1;
        }
        else
            return nextRewardPoints;
    }

    /**
     * Tests the raw nextTier field instead of getNextTier, which would supply a default tier; no
     * next tier gives -1. Otherwise the gap is clamped at zero: a next tier of 500 with 320
     * lifetime points gives 180, and with 600 it gives 0.
     */
    public int getRemainingNextTierPoints(){
           if (nextTier == null){
               return -1;
           }
           int intRet =  nextTier.getPoints() -  getLifetimePoints();
           return intRet <=0 ? 0 : intRet;
    }

    /**
     * Creates and stores an empty list on first call when the JSON had none, so the same mutable
     * list comes back afterwards.
     */
    public List<LoyaltyRewardsModel> getRewardsList() {
        if (rewardsList == null) {
            rewardsList = new ArrayList<>();
        }
        return rewardsList;
    }


    public List<LoyaltyCashRewards> getCashRewardsList() {
        if (cashRewardsList == null) {
            cashRewardsList = new ArrayList<>();
        }
        return cashRewardsList;
    }

    /**
     * The BigDecimal totals and store credit have no fallback and may be null.
     */
    public BigDecimal getTotalCashRewards() {
        return totalCashRewards;
    }

    public BigDecimal getTotalRewards() {
        return totalRewards;
    }

    public void setRewardsList(List<LoyaltyRewardsModel> rewardsList) {
        this.rewardsList = rewardsList;
    }

    /**
     * Unlike the lists, this default is new on every call and is not stored.
     */
    public TransactionModel getTransactions() {
        return transactions == null ? new TransactionModel() : transactions;
    }

    public String getTierLevelLabel() {
        return tierLevelLabel == null ? "" : tierLevelLabel;
    }

    public String getTierLevelValue() {
        return tierLevelValue == null ? "" : tierLevelValue;
    }

    public String getLoyaltyId() {
        return loyaltyId == null ? "" : loyaltyId;
    }
    public String getLoyaltyIdBardCodeType() {
        return loyaltyIdBardCodeType == null ? "" : loyaltyIdBardCodeType;
    }
    public String getRewardRedemptionType() {
        return rewardRedemptionType == null ? "" : rewardRedemptionType;
    }

    public LoyaltyTierModel getCurrentTier() {
        return currentTier == null ? new LoyaltyTierModel() : currentTier;
    }

    public LoyaltyTierModel getNextTier() {
        return nextTier == null ? new LoyaltyTierModel() : nextTier;
    }

    public BigDecimal getCurrentStoreCredit() {
        return currentStoreCredit;
    }
}
