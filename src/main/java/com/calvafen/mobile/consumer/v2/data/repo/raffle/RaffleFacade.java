/*
 * Gives callers a raffle API over RaffleRepo. Fetching and entering a raffle pass straight
 * through. The two convenience changeStatus overloads first build a RaffleRequest with its
 * Builder, from an existing entry or from loose fields, and then hand it to the changeStatus
 * overload that takes a request. Nothing is returned or cached here: results and failures reach
 * the caller only through the Volley listener and the error listener it passes in.
 */
package com.calvafen.mobile.consumer.v2.data.repo.raffle;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle.RaffleEntry;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle.RawRaffle;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

public class RaffleFacade {
    private final RaffleRepo raffleRepo;

    public RaffleFacade(RaffleRepo raffleRepo) {
        this.raffleRepo = raffleRepo;
    }

    /**
     * Pure delegation: the repository builds the customer-scoped endpoint and issues the request.
     */
    public void getAllRaffles(String customerId,
            Response.Listener<RawRaffle> listener,
            PSErrorListener errorListener) {
        raffleRepo.getAllRaffles(customerId, listener, errorListener);
    }

    public void enterRaffle(String customerId,
            RaffleRequest request,
            Response.Listener<Void> listener,
            PSErrorListener errorListener) {
        raffleRepo.enterRaffle(customerId, request, listener, errorListener);
    }

    public void changeStatus(String customerId,
            RaffleRequest request,
            Response.Listener<Void> listener,
            PSErrorListener errorListener) {
        raffleRepo.changeStatus(customerId, request, listener, errorListener);
    }

    /**
     * Raffle, variant group and product ids are read from the entry, so the entry must be
     * non-null. The request carries exactly one store, the entry's pickup store, and that store is
     * added even when its id is null.
     */
    public void changeStatus(RaffleEntry entry,
            String entryStatus,
            String firstname,
            String lastname,
            String customerId,
            Response.Listener<Void> listener,
            PSErrorListener errorListener) {
        RaffleRequest.Builder requestBuilder = new RaffleRequest.Builder()
                .setRaffleId(entry.getRaffleId())
                .setEntryStatus(entryStatus)
                .setVariantGroupId(entry.getVariantGroupId())
                .setProductId(entry.getProductId())
                .setFirstName(firstname)
                .setLastName(lastname);

        requestBuilder.addStore(entry.pickupStoreId());

        // Routing through the request-taking overload means every status change ends in the same
        // repository call.
        changeStatus(customerId, requestBuilder.build(), listener, errorListener);
    }

    /**
     * Does the same as the entry-based overload, but from loose values. Every parameter is a
     * String and the order (productId first, entryStatus last) differs from the builder's call
     * order, so a swapped argument still compiles.
     */
    public void changeStatus(String productId,
            String raffleId,
            String variantGroupId,
            String storeId,
            String firstname,
            String lastname,
            String customerId,
            String entryStatus,
            Response.Listener<Void> listener,
            PSErrorListener errorListener) {
        RaffleRequest.Builder requestBuilder = new RaffleRequest.Builder()
                .setRaffleId(raffleId)
                .setVariantGroupId(variantGroupId)
                .setProductId(productId)
                .setFirstName(firstname)
                .setLastName(lastname)
                .addStore(storeId)
                .setEntryStatus(entryStatus);

        changeStatus(customerId, requestBuilder.build(), listener, errorListener);
    }
}
