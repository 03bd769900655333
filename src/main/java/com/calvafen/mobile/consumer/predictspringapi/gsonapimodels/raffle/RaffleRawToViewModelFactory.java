/*
 * Turns a raffle JSON string into a Raffle. Gson first parses the string into RawRaffle and
 * RawRaffleEntry objects, and then each field is copied through the Raffle and RaffleEntry
 * builders. The method returns null for null or empty input, or when Gson yields null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A model class to for raw raffle to view model factory.
 */

public class RaffleRawToViewModelFactory {

    public static Raffle rawToViewModelRaffle(final String rawEventString) {
        // TextUtils.isEmpty is true for both null and zero-length text.
        if (TextUtils.isEmpty(rawEventString)) {
            return null;
        }
        // Malformed JSON makes fromJson throw JsonSyntaxException, which this method does not
        // catch.
        final Gson gson = new Gson();
        final RawRaffle rawEvent = gson.fromJson(rawEventString, RawRaffle.class);

        // fromJson can return null, for example for the JSON literal null.
        if (rawEvent == null) {
            return null;
        }

        final Raffle.Builder raffle = new Raffle.Builder()
                .setId(rawEvent.getId())
                .setVariantGroupId(rawEvent.getVariantGroupId())
                .setConfirmationEndTime(rawEvent.getConfirmationEndTime())
                .setEndSubmissionTime(rawEvent.getEndSubmissionTime())
                .setRaffleStatus(rawEvent.getRaffleStatus())
                .setDrawTime(rawEvent.getDrawTime())
                .setProductDropTime(rawEvent.getProductDropTime())
                .setStartSubmissionTime(rawEvent.getStartSubmissionTime());

        // Starts empty, so a raffle whose JSON lacks raffleEntries still gets an empty entry list
        // rather than null.
        List<RaffleEntry> raffleEntryList = new ArrayList<>();
        if (rawEvent.getRawRaffleEntryList() != null) {
            // Entries keep the order they had in the JSON array.
            for (RawRaffleEntry entry : rawEvent.getRawRaffleEntryList()) {
                raffleEntryList.add(new RaffleEntry.Builder()
                        .setId(entry.getId())
                        .setRaffleId(entry.getRaffleId())
                        .setEntryStatus(entry.getEntryStatus())
                        .setVariantGroupId(entry.getVariantGroupId())
                        .setProductId(entry.getProductId())
                        .setPickUpStoreId(entry.getPickUpStoreId())
                        .setStoreList(entry.getStoreList())
                        .build());
            }
        }

        raffle.setRaffleEntryList(raffleEntryList);
        return raffle.build();
    }
}
