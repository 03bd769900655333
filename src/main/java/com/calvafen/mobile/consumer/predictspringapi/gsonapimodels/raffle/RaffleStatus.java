/*
 * String constants for raffle status values, to compare with a raffle status string using equals.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle;

/**
 * A class defining raffle status.
 *
 */

public class RaffleStatus {
    public static final String OPEN = "OPEN";
    public static final String CLOSED = "CLOSED";
    public static final String PENDING = "PENDING";
    public static final String COMPLETE = "COMPLETE";
}
