/*
 * Maps raffle operations onto one customer-scoped endpoint and varies only the HTTP verb: GET
 * lists raffles, POST enters one, PUT changes an entry's status. Each method passes the endpoint
 * string to the network manager twice, as the path and again as the next string argument, along
 * with true and an absent Optional. Results are reported only through the supplied listeners.
 */
package com.calvafen.mobile.consumer.v2.data.repo.raffle;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.raffle.RawRaffle;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.HashMap;

public class RaffleRepo {
    private final AsyncNetworkManager asyncNetworkManager;

    public RaffleRepo(AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void getAllRaffles(String customerId,
            Response.Listener<RawRaffle> listener,
            PSErrorListener errorListener) {
        // The customer id is inserted verbatim by %s, so a null id puts the text "null" into the
        // path.
        String endpoint = String.format("/service/v2/customers/%s/raffles", customerId);

        // The GET sends an empty parameter map and asks for the response parsed as RawRaffle.
        asyncNetworkManager.doGsonGet(endpoint,
                new HashMap<>(),
                endpoint,
                listener,
                errorListener,
                RawRaffle.class,
                true,
                Optional.absent());
    }

    public void enterRaffle(String customerId,
            RaffleRequest request,
            Response.Listener<Void> listener,
            PSErrorListener errorListener) {
        String endpoint = String.format("/service/v2/customers/%s/raffles", customerId);

        // The request object is the body, and Void.class is given as the response type to match
        // the Void listener.
        asyncNetworkManager.doGsonPost(endpoint,
                request,
                endpoint,
                listener,
                errorListener,
                Void.class,
                true,
                Optional.absent());
    }

    public void changeStatus(String customerId,
            RaffleRequest request,
            Response.Listener<Void> listener,
            PSErrorListener errorListener) {
        String endpoint = String.format("/service/v2/customers/%s/raffles", customerId);

        // Same endpoint and arguments as enterRaffle; only the PUT verb tells a status change
        // apart from a new entry.
        asyncNetworkManager.doGsonPut(endpoint,
                request,
                endpoint,
                listener,
                errorListener,
                Void.class,
                true,
                Optional.absent());
    }
}
