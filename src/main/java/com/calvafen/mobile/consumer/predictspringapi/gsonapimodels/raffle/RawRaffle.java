/*
 * Gson target for the raw raffle JSON, which RaffleRawToViewModelFactory copies into a Raffle,
 * getter by getter.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A class defining raw raffle.
 *
 */

public class RawRaffle {
    @SerializedName("id")
    private String id;

    @SerializedName("variantGroupId")
    private String variantGroupId;

    /**
     * Several JSON keys differ from the field names: status feeds raffleStatus, startTime and
     * endTime feed the submission times, and raffleEntries feeds the entry list.
     */
    @SerializedName("status")
    private String raffleStatus;

    /**
     * The times are boxed Longs, so a missing time stays null rather than becoming zero.
     */
    @SerializedName("startTime")
    private Long startSubmissionTime;

    @SerializedName("endTime")
    private Long endSubmissionTime;

    @SerializedName("drawTime")
    private Long drawTime;

    @SerializedName("confirmationEndTime")
    private Long confirmationEndTime;

    @SerializedName("productDropTime")
    private Long productDropTime;

    /**
     * Stays null when the JSON has no raffleEntries key, in which case the factory builds an empty
     * list instead.
     */
    @SerializedName("raffleEntries")
    private List<RawRaffleEntry> rawRaffleEntryList;

    public String getId() {
        return id;
    }

    public String getVariantGroupId() {
        return variantGroupId;
    }

    public String getRaffleStatus() {
        return raffleStatus;
    }

    public Long getStartSubmissionTime() {
        return startSubmissionTime;
    }

    public Long getEndSubmissionTime() {
        return endSubmissionTime;
    }

    public Long getDrawTime() {
        return drawTime;
    }

    public Long getConfirmationEndTime() {
        return confirmationEndTime;
    }

    public Long getProductDropTime() {
        return productDropTime;
    }

    public List<RawRaffleEntry> getRawRaffleEntryList() {
        return rawRaffleEntryList;
    }
}
