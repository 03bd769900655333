/*
 * Sends a customer's collection requests to the v2/collection endpoints through
 * AsyncNetworkManager, each response parsed into a CollectionOverviewList. Every call stores the
 * string the manager returns in one list per operation, and cancelNetworkCalls cancels by those
 * strings. The list fetch is tracked, but its list is not part of cancellation, so
 * cancelAllRequests stops only deletes, updates and creates.
 */
package com.calvafen.mobile.consumer.v2.data.repo.collections;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;
import com.calvafen.mobile.consumer.v2.data.repo.collections.model.CollectionOverviewList;
import com.calvafen.mobile.consumer.v2.data.repo.collections.request.CollectionOverviewRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionRepo extends MasterListRepo<CollectionOverviewList> {

    public static final String AUTHOR_CUSTOMER_TYPE = "CUSTOMER";
    private final AsyncNetworkManager asyncNetworkManager;
    /**
     * Tags are appended and never removed here, so each list holds every request of its kind
     * issued by this repo.
     */
    private final List<String> requestGetCollections;
    private final List<String> requestDeleteCollections;
    private final List<String> requestUpdateCollection;
    private final List<String> requestCreateCollection;


    public CollectionRepo(String customerId, AsyncNetworkManager asyncNetworkManager) {
        super(customerId);
        requestGetCollections = new ArrayList<>();
        requestDeleteCollections = new ArrayList<>();
        requestUpdateCollection = new ArrayList<>();
        requestCreateCollection = new ArrayList<>();
        this.asyncNetworkManager = asyncNetworkManager;
    }

    /**
     * Fetches only the first page, 20 collections from offset 0, filtered to those authored as a
     * customer by the inherited customerId that the constructor or setCustomerId set.
     */
    @Override
    public void getMasterList(Response.Listener<CollectionOverviewList> onSuccess,
                              PSErrorListener onError) {
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("authorID", customerId);
        urlParams.put("authorType", CollectionRepo.AUTHOR_CUSTOMER_TYPE);
        urlParams.put("start", "0");
        urlParams.put("limit", "20");
        // String.format with no arguments returns the pattern unchanged.
        String url = String.format("v2/collection");
        requestGetCollections.add(asyncNetworkManager.doGsonGet(
                url,
                urlParams,
                url,
                onSuccess,
                onError,
                CollectionOverviewList.class,
                true,
                BackendSessionController.getBackendSessionId()
        ));
    }

    /**
     * Uses the customerId argument, not the repo's field, for the authorID query parameter.
     */
    void deleteCollection(String customerId, String collectionId, Response.Listener<CollectionOverviewList> onSuccess,
                          PSErrorListener onError) {
        HashMap<String, String> headers = new HashMap<>();
        // The collection id and author go in the URL query instead of a params map. The headers
        // map is empty, so fromNullable yields a present Optional holding an empty map.
        String url = String.format( "v2/collection/%s?authorID=%s&authorType=%s",
                collectionId, customerId, AUTHOR_CUSTOMER_TYPE);
        requestDeleteCollections.add(asyncNetworkManager.doGsonRequest(
                Request.Method.DELETE,
                url,
                Optional.fromNullable(headers),
                url,
                onSuccess,
                onError,
                CollectionOverviewList.class,
                true,
                BackendSessionController.getBackendSessionId()
        ));
    }

    /**
     * Sends a PUT of the full request body to the collection's URL; the request built by
     * CollectionFacade carries the rewritten deeplink.
     */
    void updateCollection(String collectionId, CollectionOverviewRequest collectionOverviewRequest,
                          Response.Listener<CollectionOverviewList> onSuccess,
                          PSErrorListener onError) {
        String url = String.format("v2/collection/%s", collectionId);
        requestUpdateCollection.add(asyncNetworkManager.doGsonPut(
                url,
                collectionOverviewRequest,
                url,
                onSuccess,
                onError,
                CollectionOverviewList.class,
                true,
                BackendSessionController.getBackendSessionId()
        ));
    }

    /**
     * A POST to the collection root creates a new collection, so no id is needed.
     */
    void createCollection(CollectionOverviewRequest collectionOverviewRequest,
                          Response.Listener<CollectionOverviewList> onSuccess,
                          PSErrorListener onError) {
        String url = String.format("v2/collection");
        requestCreateCollection.add(asyncNetworkManager.doGsonPost(
                url,
                collectionOverviewRequest,
                url,
                onSuccess,
                onError,
                CollectionOverviewList.class,
                true,
                BackendSessionController.getBackendSessionId()
        ));
    }

    /**
     * requestGetCollections is not walked here, so pending list fetches keep running.
     */
    public void cancelNetworkCalls() {
        for (String requestTag : requestDeleteCollections) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
        for (String requestTag : requestUpdateCollection) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
        for (String requestTag : requestCreateCollection) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
    }

    @Override
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Behaves the same as cancelNetworkCalls.
     */
    @Override
    public void cancelAllRequests() {
        cancelNetworkCalls();
    }
}
