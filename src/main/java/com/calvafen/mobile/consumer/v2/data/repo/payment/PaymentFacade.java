/*
 * Keeps the customer's saved payment cards in the inherited cachedResponse and sends card changes
 * either into that cache alone or, for signed-in users, through a PaymentRepo obtained from the
 * inherited cachingRepoFactory. Cards added while signed out are flagged as locally saved and live
 * only in the cache. Server replies are merged by setPaymentCards, which keeps those local cards
 * in front of the server list. Address side effects of adding a card go through the injected
 * AddressFacade. Most methods lazily create an empty cache first, so none of them needs an earlier
 * fetch.
 */
package com.calvafen.mobile.consumer.v2.data.repo.payment;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddCardResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SetPreferredCardModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingFacade;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class PaymentFacade extends CachingFacade<AddCardResponse> {

    /**
     * Used to store, reset and refetch addresses that come back from adding a card;
     * setPreferredPayment also reads its current address list to rebuild the cache.
     */
    private final AddressFacade addressFacade;

    @Inject
    public PaymentFacade(@Nonnull AddressFacade addressFacade, CachingRepoFactory cachingRepoFactory) {
        super(cachingRepoFactory);
        this.addressFacade = addressFacade;
    }

    /**
     * Adds a card for the customer and calls response with the full cached card list, local and
     * server cards together, once any address work has finished; makePreferred is only passed on
     * to the address call, and defaultAdd may be null.
     */
    public void addPaymentCard(boolean signedIn, boolean makePreferred, String customerId, CustomerCardModel customerCardModel, CustomerAddressModel defaultAdd,
                               Response.Listener<List<CustomerCardModel>> response, PSErrorListener errorListener) {

        // A missing, empty or "Unknown" type is filled in on the model itself before the card is
        // cached or sent.
        if (customerCardModel.getType() == null || customerCardModel.getType().isEmpty() || customerCardModel.getType().equals("Unknown")) {
            customerCardModel.fillType();
        }

        // The cache is created here because the signed-out branch below appends straight into the
        // cached list.
        if (cachedResponse == null) {
            cachedResponse = new AddCardResponse();
        }

        // Signed-out path: the card never reaches the server, and the locally saved flag is what
        // lets setPaymentCards, getLocalCards and deleteLocalCards tell it apart from server
        // cards.
        if (!signedIn) {
            customerCardModel.setLocallySaved(true);
            cachedResponse.getCardList().add(customerCardModel);

            // With an address, the caller is answered only after AddressFacade replies; the cache
            // is then rebuilt from the same card list plus the address list in that reply.
            if (defaultAdd != null) {
                addressFacade.addAddress(makePreferred, customerId, defaultAdd, addressResponse -> {
                    cachedResponse = new AddCardResponse(cachedResponse.getCardList(), addressResponse.getAddressList());
                    response.onResponse(cachedResponse.getCardList());
                }, errorListener);
            } else {
                response.onResponse(cachedResponse.getCardList());
            }
            return;
        }

        // Signed-in path: a null server reply is dropped, so neither response nor errorListener is
        // called from here.
        Response.Listener<AddCardResponse> addCardResponseListener = addCardResponse -> {
            if (addCardResponse != null) {
                // Merges the server cards behind the locally saved ones, e.g. a cache of [L1
                // local, S1] and a reply of [S2, S3] give [L1, S2, S3].
                setPaymentCards(addCardResponse.getCardList());

                // When the reply has no addresses, the address state is cleared and refetched, and
                // defaultAdd is then put at the front of the fetched list unless an existing
                // address matches it on the critical fields.
                if (addCardResponse.getAddressList() == null || addCardResponse.getAddressList().isEmpty()) {
                    addressFacade.resetState();
                    addressFacade.getMasterList(customerId, masterListAddressResponse -> {
                        // Stays true only if no fetched address matches; one match is enough to
                        // skip the insert, e.g. with three fetched addresses and the second
                        // matching, the list is left unchanged.
                        boolean safeToAdd = true;
                        for (CustomerAddressModel addr : masterListAddressResponse.getAddressList()) {
                            if (addr.equalsWithCriticalFields(defaultAdd)) {
                                safeToAdd = false;
                            }
                        }

                        if (safeToAdd && defaultAdd != null) {
                            // Flagged as locally saved before being inserted at index 0.
                            defaultAdd.setLocallySaved(true);
                            masterListAddressResponse.getAddressList().add(0, defaultAdd);
                        }

                        response.onResponse(cachedResponse.getCardList());
                    }, errorListener);

                } else {
                    // The reply carried addresses, so they replace AddressFacade's list directly
                    // and no refetch is made.
                    addressFacade.setAddresses(addCardResponse.getAddressList());
                    response.onResponse(cachedResponse.getCardList());
                }
            }
        };

        // If the factory returns anything other than a PaymentRepo, no request is sent and neither
        // listener is called; PaymentRepo itself also sends nothing without a valid backend
        // session.
        MasterListRepo<AddCardResponse> repo = cachingRepoFactory.createMasterListRepo(customerId, null, null, getClass());
        if (repo instanceof PaymentRepo) {
            ((PaymentRepo) repo).addPaymentCardToAccount(customerId, customerCardModel, defaultAdd, addCardResponseListener, errorListener);
        }

    }

    /**
     * Removes a card and calls response with the whole cached AddCardResponse; a null card returns
     * at once without calling either listener.
     */
    public void removePaymentCard(String customerId, CustomerCardModel customerCardModel,
                                  Response.Listener<AddCardResponse> response,
                                  PSErrorListener errorListener) {

        if (customerCardModel == null) {
            return;
        }

        if (cachedResponse == null) {
            cachedResponse = new AddCardResponse();
        }

        Response.Listener<AddCardResponse> addCardResponseListener;
        // A null server reply still answers the caller with the current cache; otherwise
        // setPaymentCards rebuilds the cache first.
        addCardResponseListener = addCardResponse -> {
            if (addCardResponse != null) {
                setPaymentCards(addCardResponse.getCardList());
                response.onResponse(cachedResponse);
            } else {
                response.onResponse(cachedResponse);
            }
        };

        //delete locally saved card
        if (customerCardModel.isLocallySaved()) {

            // Only the first card equal to customerCardModel is removed, through the iterator so
            // the list can shrink during the loop; if none matches, the caller gets a "Please try
            // again" error instead.
            boolean isCardRemoved = false;
            for (Iterator<CustomerCardModel> cardIterator = cachedResponse.getCardList().iterator(); cardIterator.hasNext(); ) {
                CustomerCardModel cardModel = cardIterator.next();

                if (customerCardModel.equals(cardModel)) {
                    cardIterator.remove();
                    isCardRemoved = true;
                    break;
                }
            }

            if (!isCardRemoved) {
                errorListener.onError(new PSErrorResponse("Please try again", "Please try again"));
            } else {
                response.onResponse(cachedResponse);
            }
            return;
        }

        //web call
        MasterListRepo<AddCardResponse> repo = cachingRepoFactory.createMasterListRepo(customerId, null, null, getClass());

        // As when adding, a result that is not a PaymentRepo, or a missing backend session, leaves
        // both listeners uncalled.
        if (repo instanceof PaymentRepo) {
            ((PaymentRepo) repo).removePaymentCardFromAccount(customerId, customerCardModel, addCardResponseListener, errorListener);
        }
    }

    /**
     * Marks a card as preferred on the server and forwards the reply, null or not, to response;
     * only a non-null reply replaces the cache, pairing its card list with AddressFacade's current
     * addresses.
     */
    public void setPreferredPayment(String customerId, CustomerCardModel customerCardModel,
                                    Response.Listener<SetPreferredCardModel> response,
                                    PSErrorListener errorListener) {

        Response.Listener<SetPreferredCardModel> setPreferredCardResponseListener = setPreferredCardModelResponse -> {
            if (setPreferredCardModelResponse != null) {
                cachedResponse = new AddCardResponse(setPreferredCardModelResponse.getCardList(), addressFacade.getCustomerAddressModelList());
            }
            response.onResponse(setPreferredCardModelResponse);
        };

        // The flag is set on this new object built from customerCardModel, and this object is the
        // one sent; customerCardModel itself is not passed to the repo.
        CustomerCardModel preferredCard = new CustomerCardModel(customerCardModel);

        // explicitly mark the copy as preferred before sending it
        preferredCard.setPreferredCard(true);

        //web call
        MasterListRepo<AddCardResponse> repo = cachingRepoFactory.createMasterListRepo(customerId, null, null, getClass());
        if (repo instanceof PaymentRepo) {
            // setPreferredCard returns false only when there is no valid backend session, which is
            // reported as a "Please try again" error; a result that is not a PaymentRepo reports
            // nothing.
            boolean isValid = ((PaymentRepo) repo).setPreferredCard(customerId, preferredCard, setPreferredCardResponseListener, errorListener);
            if (!isValid) {
                errorListener.onError(new PSErrorResponse("Please try again", "Please try again"));
            }
        }
    }

    /**
     * Replaces the server part of the cache and keeps the locally saved cards, in their order, at
     * the front; a null list leaves only the local cards, e.g. [L1, S1] with null gives [L1].
     */
    private void setPaymentCards(List<CustomerCardModel> customerCardModelList) {
        if (cachedResponse == null) {
            cachedResponse = new AddCardResponse();
        }

        // Local cards are copied out first because the next step clears the cached list in place.
        List<CustomerCardModel> currentList = new ArrayList<>();
        for (CustomerCardModel cardModel : cachedResponse.getCardList()) {
            if (cardModel.isLocallySaved()) {
                currentList.add(cardModel);
            }
        }

        cachedResponse.getCardList().clear();
        cachedResponse.getCardList().addAll(currentList);

        if (customerCardModelList != null) {
            cachedResponse.getCardList().addAll(customerCardModelList);
        }
    }

    /**
     * Returns a new list holding only the locally saved cards, so changes to it don't touch the
     * cache.
     */
    public List<CustomerCardModel> getLocalCards() {
        if (cachedResponse == null) {
            cachedResponse = new AddCardResponse();
        }

        List<CustomerCardModel> result = new ArrayList<>();
        for (CustomerCardModel cardModel : cachedResponse.getCardList()) {
            if (cardModel.isLocallySaved()) {
                result.add(cardModel);
            }
        }

        return result;
    }

    /**
     * Drops every locally saved card from the cache in place and keeps the server cards; removing
     * through the iterator avoids a ConcurrentModificationException.
     */
    public void deleteLocalCards() {
        if (cachedResponse == null) {
            cachedResponse = new AddCardResponse();
        }
        for (Iterator<CustomerCardModel> cardIterator = cachedResponse.getCardList().iterator(); cardIterator.hasNext(); ) {
            CustomerCardModel cardModel = cardIterator.next();

            if (cardModel.isLocallySaved()) {
                cardIterator.remove();
            }
        }
    }

    /**
     * Unlike getLocalCards, hands back the cached response's card list with both local and server
     * cards, with no filtering or copying done here.
     */
    public List<CustomerCardModel> getCustomerCards() {
        if (cachedResponse == null) {
            cachedResponse = new AddCardResponse();
        }
        return cachedResponse.getCardList();
    }

    /**
     * Asks the factory for the customer's repo and cancels the requests it tracks; a null repo is
     * skipped.
     */
    public void cancelRequests(String customerId) {
        MasterListRepo<AddCardResponse> repo = cachingRepoFactory.createMasterListRepo(customerId, null, null, getClass());
        if (repo != null) {
            repo.cancelAllRequests();
        }
    }

}
