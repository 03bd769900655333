/*
 * Pages through recent Instagram media by asking an InstagramRepo for the next batch and merging
 * each batch into the cachedResponse inherited from CachingFacade, so the caller's listener
 * receives the whole accumulated list and not just the new page. The next start index stored on
 * that response drives each request. A selected index is kept on the same object so callers can
 * save and restore a position in the list.
 */
package com.calvafen.mobile.consumer.v2.data.repo.instagram;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.RecentMediaResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingFacade;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

/**
 * InstagramFacade is able to retrieve recent Instagram media through its relationship with
 * CalvaFen servers.
 */
public class InstagramFacade extends CachingFacade<RecentMediaResponse> {

    public InstagramFacade(@NonNull final CachingRepoFactory cachingRepoFactory) {
        super(cachingRepoFactory);
    }

    public void getNextInstagramPosts(@NonNull final Response.Listener<RecentMediaResponse> listener,
                                      @NonNull final PSErrorListener errorListener) {
        // The repo comes from the shared factory, keyed by this class, so repeated calls can reach
        // the same repo rather than building a new one each time.
        final MasterListRepo<RecentMediaResponse> instagramRepo
                = cachingRepoFactory.createMasterListRepo(null, null, null, InstagramFacade.class);

        // When the factory returns any other repo type, no request is sent and neither listener is
        // ever called.
        if (instagramRepo instanceof InstagramRepo) {
            // The lambda reads cachedResponse only when the network response arrives, and by then
            // the null check below has already created it.
            final Response.Listener<RecentMediaResponse> mergedListener
                    = (RecentMediaResponse recentMediaResponse) -> {
                cachedResponse.getSocialMedia().addAll(recentMediaResponse.getSocialMedia());
                cachedResponse.setNextStartIndex(recentMediaResponse.getNextStartIndex());
                listener.onResponse(cachedResponse);
            };

            // On the first call there is no cached response yet, so an empty one is created and
            // its next start index becomes the first page's start.
            if (cachedResponse == null) {
                cachedResponse = new RecentMediaResponse();
            }

            ((InstagramRepo) instagramRepo).getNextInstagramPosts(cachedResponse.getNextStartIndex(), mergedListener, errorListener);
        }
    }

    /**
     * Both selection accessors work on cachedResponse, so they need an earlier
     * getNextInstagramPosts call to have created it.
     */
    public int getSelectedIndex() {
        return cachedResponse.getSelectedIndex();
    }

    public void setSelectedIndex(int selectedIndex) {
        cachedResponse.setSelectedIndex(selectedIndex);
    }
}
