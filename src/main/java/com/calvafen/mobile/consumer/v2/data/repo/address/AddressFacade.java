/*
 * Keeps the customer's address list in the inherited cachedResponse and sends address changes
 * either to that list alone or to an AddressRepo obtained from the factory. For each server call,
 * the caller's listener is wrapped so that the returned list passes through setAddresses before
 * the caller is notified. setAddresses keeps locally saved entries and replaces all others with
 * the server's list. Adds made while offline, and removals of locally saved addresses, change only
 * the cache. Verification outcomes are reported to the UI through VerifyAddressListener, and
 * cancelRequests stops pending calls for a customer.
 */
package com.calvafen.mobile.consumer.v2.data.repo.address;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddressVerifyResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingFacade;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The type argument makes the inherited cachedResponse an AddAddressResponse, whose address list
 * is the shared store that these methods read and change in place.
 */
public class AddressFacade extends CachingFacade<AddAddressResponse> {

    public AddressFacade(CachingRepoFactory cachingRepoFactory) {
        super(cachingRepoFactory);
    }

    /**
     * Add address.
     *
     * @param customerId Local or backend customerId.
     */
    public void addAddress(boolean isConnected, String customerId, final CustomerAddressModel address, final Response.Listener<AddAddressResponse> listener,
                           final PSErrorListener errorListener) {
        // Created on demand so the list can be read below without a null check; the other methods
        // that read the cache do the same.
        if (cachedResponse == null) {
            cachedResponse = new AddAddressResponse();
        }

        List<CustomerAddressModel> addressList = cachedResponse.getAddressList();
        // Uses CustomerAddressModel.equals, so a duplicate ends here: the caller gets the current
        // list and no request is sent.
        if (addressList.contains(address)) {
            AddAddressResponse response = new AddAddressResponse(cachedResponse.getAddressList());
            listener.onResponse(response);
            return;
        }
        // Offline, the address goes only into the cache; it survives a later setAddresses only if
        // its isLocallySaved returns true.
        if (!isConnected) {
            cachedResponse.getAddressList().add(address);
            AddAddressResponse response = new AddAddressResponse(cachedResponse.getAddressList());
            listener.onResponse(response);
            return;
        }

        // On success the server's list replaces the non-local part of the cache, and the caller
        // receives cachedResponse itself rather than the server response; a null response leaves
        // the cache as it is but still notifies the caller.
        final Response.Listener<AddAddressResponse> refreshAddressesListener = new Response.Listener<AddAddressResponse>() {
            @Override
            public void onResponse(AddAddressResponse response) {
                if (response != null) {
                    setAddresses(response.getAddressList());
                }
                listener.onResponse(cachedResponse);
            }
        };

        // The repo is looked up by customerId and this class; the request is sent only when the
        // result is an AddressRepo.
        MasterListRepo masterListRepo = cachingRepoFactory.createMasterListRepo(customerId, null, null, this.getClass());

        if (masterListRepo instanceof AddressRepo) {
            ((AddressRepo) masterListRepo).addAddress(address, refreshAddressesListener, errorListener);
        }
    }

    /**
     * Remove address.
     *
     * @param customerId Local OR backend id.
     */
    public void removeAddress(String customerId, final CustomerAddressModel address, final Response.Listener<AddAddressResponse> listener,
                              final PSErrorListener errorListener) {
        // A null address returns without calling either listener.
        if (address == null) {
            return;
        }

        if (cachedResponse == null) {
            cachedResponse = new AddAddressResponse();
        }

        // If locally saved, just remove it locally
        if (address.isLocallySaved()) {
            boolean isRemoved = false;

            // Removal goes through the iterator so the list can change during the walk; the loop
            // stops at the first equal entry, so any later equal entries stay.
            Iterator iterator = cachedResponse.getAddressList().iterator();
            while (iterator.hasNext()) {
                CustomerAddressModel cachedAddress = (CustomerAddressModel) iterator.next();
                if (address.equals(cachedAddress)) {
                    iterator.remove();
                    isRemoved = true;
                    break;
                }
            }

            // Call the listener
            if (isRemoved) {
                listener.onResponse(cachedResponse);
            } else {
                // Reached when no cached entry equals the address, so nothing was removed.
                errorListener.onError(new PSErrorResponse("Please try again", "Please try again"));
            }

            return;
        }

        // Otherwise call the API
        // Wrapped listener resets the cache and refreshes it
        final Response.Listener<AddAddressResponse> refreshAddressesListener = new Response.Listener<AddAddressResponse>() {
            @Override
            public void onResponse(AddAddressResponse response) {
                if (response != null) {
                    setAddresses(response.getAddressList());
                }

                listener.onResponse(cachedResponse);
            }
        };

        MasterListRepo masterListRepo = cachingRepoFactory.createMasterListRepo(customerId, null, null, this.getClass());
        // The raw ID is passed on; AddressRepo URL-encodes it before building the path.
        String addressId = address.getAddressId();

        if (masterListRepo instanceof AddressRepo) {
            ((AddressRepo) masterListRepo).removeAddress(addressId, refreshAddressesListener, errorListener);
        }

        // The profile-refresh flag is set as soon as the request is issued, before any response,
        // and also when the repo is not an AddressRepo.
        CalvaFenApplication application = CalvaFenApplication.getInstance();
        application.refreshProfileLayout = true;
    }

    public void setPreferredAddress(String customerId, final CustomerAddressModel address, final Response.Listener<AddAddressResponse> listener,
                                    final PSErrorListener errorListener) {
        // Wrapped listener resets the cache and refreshes it
        final Response.Listener<AddAddressResponse> refreshAddressesListener = new Response.Listener<AddAddressResponse>() {
            @Override
            public void onResponse(AddAddressResponse response) {
                if (response != null) {
                    setAddresses(response.getAddressList());
                }

                listener.onResponse(cachedResponse);
            }
        };

        // Set the address model as preferred
        CustomerAddressModel preferredAddressModel = new CustomerAddressModel(address);
        // The preferred flag is set on a new model built from address, not on address itself.
        preferredAddressModel.setPreferred(true);

        MasterListRepo masterListRepo = cachingRepoFactory.createMasterListRepo(customerId, null, null, this.getClass());

        if (masterListRepo instanceof AddressRepo) {
            // A false return from the repo is reported as a generic error; a success or a server
            // error arrives later through the wrapped listener or errorListener.
            if (!((AddressRepo) masterListRepo).setPreferredAddress(preferredAddressModel, refreshAddressesListener, errorListener)) {
                errorListener.onError(new PSErrorResponse("Please try again", "Please try again"));
            }
        }
    }

    /**
     * Returns the preferred customer address.
     *
     * @return Returns the first preferred customer address, null otherwise.
     */
    public CustomerAddressModel getPreferredAddress() {
        if (cachedResponse == null) {
            cachedResponse = new AddAddressResponse();
        }

        // Returns the first preferred entry: for [A, B preferred, C preferred] the result is B. It
        // returns null when no entry is preferred or the list is empty.
        List<CustomerAddressModel> addressList = cachedResponse.getAddressList();
        for (CustomerAddressModel cachedAddress : addressList) {
            if (cachedAddress.isPreferred()) {
                return cachedAddress;
            }
        }

        return null;
    }

    /**
     * Maps the verify response to exactly one VerifyAddressListener callback, or to a message when
     * the request fails.
     */
    public void verifyAddress(final CustomerAddressModel addressModel, final MobileConfig mc, final VerifyAddressListener listener) {
        Response.Listener<AddressVerifyResponse> responseListener = new Response.Listener<AddressVerifyResponse>() {
            @Override
            public void onResponse(AddressVerifyResponse response) {
                // A missing response is handled like an unknown status: a generic try-again
                // message.
                if (response == null) {
                    tryAgain();
                    return;
                }

                String status = response.getStatus();

                // Status checks ignore case. For INVALID, the config decides whether the dialog
                // opens with an empty suggestion list and the entered address, or whether an
                // invalid-address message is shown instead.
                if ("INVALID".equalsIgnoreCase(status)) {
                    // Check if user should be prompted or not (is invalid address allowed?)
                    if (mc.hasAllowInvalidAddress()) {
                        listener.showVerifyAddressDialog(new ArrayList<CustomerAddressModel>(), addressModel);
                    } else {
                        listener.showMessage(CalvaFenApplication.getInstance().getResources().getString(R.string.ui_invalid_address));
                    }
                } else if ("VERIFIED".equalsIgnoreCase(response.getStatus())) {
                    listener.verified();
                } else if ("CORRECTED".equalsIgnoreCase(status)
                        && !response.getAddressList().isEmpty()) {

                    // Confirm with user
                    listener.showVerifyAddressDialog(response.getAddressList(), addressModel);
                } else {
                    // Reached for any other status, and for CORRECTED when the suggestion list is
                    // empty.
                    tryAgain();
                }
            }

            private void tryAgain() {
                listener.showMessage(CalvaFenApplication.getInstance().getApplicationContext().getString(R.string.try_again));
            }
        };

        PSErrorListener errorListener = new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse error) {
                showMessage(error);
            }

            private void showMessage(PSErrorResponse error) {
                // A null error shows no message at all.
                if (error != null) {
                    listener.showMessage(error.getErrorMessage());
                }
            }
        };

        // Passes no customerId, because the verify endpoint is not tied to a customer.
        MasterListRepo masterListRepo = cachingRepoFactory.createMasterListRepo(null, null, null, this.getClass());

        if (masterListRepo instanceof AddressRepo) {
            ((AddressRepo) masterListRepo).verifyAddress(addressModel, responseListener, errorListener);
        }
    }

    /**
     * Creates an empty response first when needed, then returns the cache's address list.
     */
    public List<CustomerAddressModel> getCustomerAddressModelList() {
        if (cachedResponse == null) {
            cachedResponse = new AddAddressResponse();
        }

        return cachedResponse.getAddressList();
    }

    public void cancelRequests(String customerId) {
        // Cancels through whichever repo the factory returns for this customerId; a null result
        // does nothing.
        MasterListRepo masterListRepo = cachingRepoFactory.createMasterListRepo(customerId, null, null, this.getClass());

        if (masterListRepo != null) {
            masterListRepo.cancelAllRequests();
        }
    }

    /**
     * Sets addresses. Removes all backend saved addresses, but keeps local addresses. Replaces address list with given address list.
     *
     * @param addressList An {@link AddAddressResponse}'s address list.
     */
    public void setAddresses(List<CustomerAddressModel> addressList) {
        // Example: cache [L1 local, R1, R2] and input [R3] become [L1, R3]. A null input drops the
        // remote entries and keeps only local ones.
        if (cachedResponse == null) {
            cachedResponse = new AddAddressResponse();
        }

        // Save local addresses, discard all remote ones
        List<CustomerAddressModel> localAddresses = new ArrayList<>();

        for (CustomerAddressModel address : cachedResponse.getAddressList()) {
            if (address.isLocallySaved()) {
                localAddresses.add(address);
            }
        }

        // The list is cleared and refilled in place instead of being replaced.
        cachedResponse.getAddressList().clear();
        cachedResponse.getAddressList().addAll(localAddresses);
        if (addressList != null) {
            cachedResponse.getAddressList().addAll(addressList);
        }
    }

    /**
     * Implemented by the caller of verifyAddress; verifyAddress triggers one of these callbacks
     * per response, and showMessage also carries error messages.
     */
    public interface VerifyAddressListener {
        void verified();

        void showMessage(String message);

        void showVerifyAddressDialog(List<CustomerAddressModel> verifyAddressList, CustomerAddressModel address);
    }
}
