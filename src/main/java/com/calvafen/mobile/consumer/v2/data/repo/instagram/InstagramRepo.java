/*
 * Fetches pages of recent Instagram media from the backend as RecentMediaResponse objects through
 * AsyncNetworkManager. getMasterList always starts at index zero, while InstagramFacade calls
 * getNextInstagramPosts directly with its saved start index to load later pages. Each request's
 * tag is kept in masterRequestList so that cancelAllRequests can reach every request this repo has
 * sent.
 */
package com.calvafen.mobile.consumer.v2.data.repo.instagram;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.RecentMediaResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A MasterListRepo that caches and stores a RecentMediaResponse
 */
public class InstagramRepo extends MasterListRepo<RecentMediaResponse> {
    private final AsyncNetworkManager asyncNetworkManager;
    /**
     * Holds one tag per request sent through getNextInstagramPosts; the shown code only ever adds
     * to it.
     */
    private final List<String> masterRequestList = new ArrayList<>();

    public InstagramRepo(@NonNull final String identifier,
                         @NonNull final AsyncNetworkManager asyncNetworkManager) {
        super(identifier);
        this.asyncNetworkManager = asyncNetworkManager;
    }

    @Override
    public void getMasterList(@NonNull final Response.Listener<RecentMediaResponse> listener,
                              @NonNull final PSErrorListener errorListener) {
        getNextInstagramPosts(0, listener, errorListener);

    }

    /**
     * Package-private so that InstagramFacade, in the same package, can ask for a page at any
     * start index.
     */
    void getNextInstagramPosts(int startIndex,
                               @NonNull final Response.Listener<RecentMediaResponse> listener,
                               @NonNull final PSErrorListener errorListener) {
        final Map<String, String> requestParams = new HashMap<>();
        // The start and limit values go out as string query parameters; a start index of 40 gives
        // start=40 and limit=20, so every page asks for at most twenty items.
        requestParams.put("start", Integer.toString(startIndex));
        requestParams.put("limit", Integer.toString(20));
        final String URL = "v2/socialmedia/instagram/media";
        final String tag = asyncNetworkManager.doGsonGet(
                URL,
                requestParams,
                URL,
                listener,
                errorListener,
                RecentMediaResponse.class,
                true,
                Optional.<String>absent());
        // The tag is recorded right away, so a cancel issued before the response arrives can still
        // find it.
        masterRequestList.add(tag);
    }

    @Override
    public void cancelAllRequests() {
        // Cancels every tag recorded so far, including requests that have already finished.
        for (final String requestTag : masterRequestList) {
            asyncNetworkManager.cancelRequestWithTag(requestTag);
        }
    }
}
