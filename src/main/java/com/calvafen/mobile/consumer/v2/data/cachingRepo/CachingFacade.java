/*
 * Keeps one backend master list per facade and shares it among callers. getMasterList queues the
 * caller's listener and then does one of three things: it starts a fetch through the repo that
 * CachingRepoFactory picks for the facade's runtime class, it waits for a fetch already in flight,
 * or it drains the queue with the cached value. The two flags form three states: needs fetch,
 * fetching, and cached. resetState returns to the first state and setFromLoginResponse jumps to
 * the last.
 */
package com.calvafen.mobile.consumer.v2.data.cachingRepo;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Fetches a master list from the backend once and caches it. Listeners that arrive while a fetch
 * is in flight are queued and notified when the response comes in.
 */
public class CachingFacade<T> {

    /**
     * Listeners waiting for a result; each one is removed from the queue once it has been called.
     */
    private final Queue<Response.Listener<T>> listenerQ;
    private boolean shouldGetFromBackend;
    private boolean isMakingGetCall;
    protected T cachedResponse;

    protected final CachingRepoFactory cachingRepoFactory;
    private String subscriptionId;
    private String addressId;

    public CachingFacade(CachingRepoFactory cachingRepoFactory) {
        listenerQ = new ConcurrentLinkedQueue<>();
        shouldGetFromBackend = true;
        isMakingGetCall = false;
        this.cachingRepoFactory = cachingRepoFactory;
    }

    /**
     * A null responseListener is not queued, but the call can still start a fetch, which fills the
     * cache for later callers.
     */
    public void getMasterList(String customerId, Response.Listener<T> responseListener, PSErrorListener errorListener) {
        if (responseListener != null) {
            listenerQ.add(responseListener);
        }

        if (shouldGetFromBackend && !isMakingGetCall) {
            isMakingGetCall = true;

            Response.Listener<T> listener = response -> {
                if (response != null) {
                    shouldGetFromBackend = false;
                    isMakingGetCall = false;
                    cachedResponse = response;
                    callListeners(cachedResponse);
                }
            };

            PSErrorListener customErrorListener = new PSErrorListener() {
                @Override
                public void onError(PSErrorResponse psErrorResponse) {
                    // Queued listeners stay in the queue after an error, so the next successful
                    // fetch answers them too.
                    shouldGetFromBackend = true;
                    isMakingGetCall = false;
                    if (errorListener != null) {
                        errorListener.onError(psErrorResponse);
                    }
                }
            };

            // getClass() gives the runtime subclass, such as OrderFacade, and the factory uses it
            // to pick the repo. addressId and subscriptionId are read only here, so their setters
            // must run before a fetch starts to affect it.
            MasterListRepo<T> masterListRepo = cachingRepoFactory.createMasterListRepo(customerId, addressId, subscriptionId, getClass());
            if (masterListRepo != null) {
                masterListRepo.getMasterList(listener, customErrorListener);
            }
        } else if (!shouldGetFromBackend && !isMakingGetCall) {
            callListeners(cachedResponse);
        }
    }

    /**
     * Polls until the queue is empty instead of iterating over it, so a listener queued during a
     * callback is also answered in the same pass.
     */
    protected void callListeners(T response) {
        Response.Listener<T> listener = listenerQ.poll();
        while (listener != null) {
            listener.onResponse(response);
            listener = listenerQ.poll();
        }
    }

    public void resetState() {
        /*
          resets the state of the facade, forcing a backend fetch of master list
         */
        cachedResponse = null;
        shouldGetFromBackend = true;
        isMakingGetCall = false;
    }

    /**
     * Listeners already queued are not called here; they are answered on the next getMasterList
     * call.
     */
    public void setFromLoginResponse(T response) {
        cachedResponse = response;
        shouldGetFromBackend = false;
        isMakingGetCall = false;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
