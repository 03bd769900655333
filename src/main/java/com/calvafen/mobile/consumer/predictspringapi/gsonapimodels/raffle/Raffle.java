/*
 * Immutable view of a raffle that can only be created through its nested Builder, because the
 * constructor is private. Callers set any subset of fields on a Builder and call build, which
 * passes them all to the constructor, and fields never set stay null. Times are kept as boxed
 * Longs and entries as a list of RaffleEntry. No checks are made on the order or range of the
 * times, or on the status string.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle;

import java.util.List;

/**
 * A model class defining the properties of the raffle.
 *
 */

public class Raffle {

    private final String id;

    private final String variantGroupId;

    private final String raffleStatus;

    /**
     * All five times are boxed, so each can be null when it was never set.
     */
    private final Long startSubmissionTime;

    private final Long endSubmissionTime;

    private final Long drawTime;

    private final Long confirmationEndTime;

    private final Long productDropTime;

    /**
     * Holds the same list object that was given to the Builder, so later changes to that list show
     * through getRaffleEntryList.
     */
    private final List<RaffleEntry> raffleEntryList;

    /**
     * Private, so only code inside Raffle can create instances; here that code is Builder.build.
     */
    private Raffle(String id, String variantGroupId, String raffleStatus, Long startSubmissionTime, Long endSubmissionTime, Long drawTime, Long confirmationEndTime, Long productDropTime, List<RaffleEntry> raffleEntryList) {
        this.id = id;
        this.variantGroupId = variantGroupId;
        this.raffleStatus = raffleStatus;
        this.startSubmissionTime = startSubmissionTime;
        this.endSubmissionTime = endSubmissionTime;
        this.drawTime = drawTime;
        this.confirmationEndTime = confirmationEndTime;
        this.productDropTime = productDropTime;
        this.raffleEntryList = raffleEntryList;
    }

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

    public List<RaffleEntry> getRaffleEntryList() {
        return raffleEntryList;
    }

    /**
     * Mutable collector for Raffle fields. Each setter returns this so calls can be chained, and
     * setting a field twice keeps the last value.
     */
    public static class Builder {

        private String id;
        private String variantGroupId;
        private String raffleStatus;
        private Long startSubmissionTime;
        private Long endSubmissionTime;
        private Long drawTime;
        private Long confirmationEndTime;
        private Long productDropTime;
        private List<RaffleEntry> raffleEntryList;

        public Builder setId(final String id) {
            this.id = id;
            return this;
        }

        public Builder setVariantGroupId(final String variantGroupId) {
            this.variantGroupId = variantGroupId;
            return this;
        }

        public Builder setRaffleStatus(final String raffleStatus) {
            this.raffleStatus = raffleStatus;
            return this;
        }

        public Builder setStartSubmissionTime(final Long startSubmissionTime) {
            this.startSubmissionTime = startSubmissionTime;
            return this;
        }

        public Builder setEndSubmissionTime(final Long endSubmissionTime) {
            this.endSubmissionTime = endSubmissionTime;
            return this;
        }

        public Builder setDrawTime(final Long drawTime) {
            this.drawTime = drawTime;
            return this;
        }

        public Builder setConfirmationEndTime(final Long confirmationEndTime) {
            this.confirmationEndTime = confirmationEndTime;
            return this;
        }

        public Builder setRaffleEntryList(final List<RaffleEntry> raffleEntryList) {
            this.raffleEntryList = raffleEntryList;
            return this;
        }

        public Builder setProductDropTime(final Long productDropTime) {
            this.productDropTime = productDropTime;
            return this;
        }

        /**
         * Copies the Builder's current values into a new Raffle, so one Builder can build several
         * Raffles. The entry list reference is shared among all of them.
         */
        public Raffle build() {
            return new Raffle(id, variantGroupId, raffleStatus, startSubmissionTime, endSubmissionTime,
                    drawTime, confirmationEndTime, productDropTime, raffleEntryList);
        }
    }
}
