package com.calvafen.mobile.consumer.v2.data.cachingRepo;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

/**
 * Repo for a flat model representing an entire list of products, transactions, addresses, messages, etc.
 */

public abstract class MasterListRepo<T> {

    protected String customerId;

    /**
     * The customer id can be replaced later through setCustomerId, so it reflects the last caller
     * rather than the first.
     */
    public MasterListRepo(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Must be implemented in each MasterListRepo, must give the option to cancel all requests made from MasterListRepo.
     */
    public abstract void cancelAllRequests();

    /**
     * must implement getting the entire list of products/addresses/payments/etc
     */
    public abstract void getMasterList(Response.Listener<T> responseListener, PSErrorListener errorListener);
}
