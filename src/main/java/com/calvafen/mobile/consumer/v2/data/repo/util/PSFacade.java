/*
 * Thin pass-through over PSRepo for sending feedback, acknowledging that a notification was
 * opened, and fetching the locale list. Unlike StoreFacade, its constructor has no @Inject, so
 * whoever builds it must supply the PSRepo.
 */
package com.calvafen.mobile.consumer.v2.data.repo.util;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CountryListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.FeedbackRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.FeedbackResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

public class PSFacade {

    private final PSRepo psRepo;

    public PSFacade(PSRepo psRepo) {
        this.psRepo = psRepo;
    }

    public void sendFeedback(FeedbackRequest requestBody, final Response.Listener<FeedbackResponse> responseListener, final PSErrorListener errorListener) {
        this.psRepo.sendFeedback(requestBody, responseListener, errorListener);
    }

    /**
     * Takes no listeners, so the caller cannot learn whether the acknowledgement reached the
     * server.
     */
    public void sendNotificationOpenAck(String campaignId, String notificationId, String consumerId) {
        this.psRepo.sendNotificationOpenAck(campaignId, notificationId, consumerId);
    }

    public void callGetLocaleList(final Response.Listener<CountryListResponse> vl, final PSErrorListener el) {
        this.psRepo.callGetLocaleList(vl, el);
    }

}
