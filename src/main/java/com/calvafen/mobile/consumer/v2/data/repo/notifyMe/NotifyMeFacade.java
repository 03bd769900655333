/*
 * Sends notify-me requests through NotifyMeRepo and keeps the inherited cachedResponse
 * subscription set in step with each successful reply. Each public call wraps the caller's
 * listener in a lambda. On success, that lambda first adds or removes a NotifyMeSubscribed entry
 * in the cache, then forwards the server reply unchanged. The error listener is handed straight to
 * the repo, so failures never touch the cache. The repo is requested from cachingRepoFactory on
 * every call, with null ids and this class. The call is skipped silently when a NotifyMeRepo does
 * not come back.
 */
package com.calvafen.mobile.consumer.v2.data.repo.notifyMe;

import android.text.TextUtils;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingFacade;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.cachingRepo.MasterListRepo;

import javax.inject.Inject;

public class NotifyMeFacade extends CachingFacade<NotifyMeSubscribedListResponse> {

    @Inject
    public NotifyMeFacade(CachingRepoFactory cachingRepoFactory) {
        super(cachingRepoFactory);
    }

    public void callNotifyProduct(String emailId, String productId,
                                  String variantGroupId,
                                  Response.Listener<NotifyProduct> listener, PSErrorListener errorListener) {
        // Runs only after a successful reply. The entry keeps the product and variant group ids
        // but never the email. For example, productId p1 with an empty variantGroupId adds
        // {productId p1}, while both empty adds nothing yet still notifies the caller.
        Response.Listener<NotifyProduct> onNotifyProductResponse = (Response.Listener<NotifyProduct>) response -> {
            NotifyMeSubscribed notifyMeSubscribed = new NotifyMeSubscribed();
            boolean isValidSubscribe = false;
            if(!TextUtils.isEmpty(variantGroupId)) {
                notifyMeSubscribed.setVariantGroupId(variantGroupId);
                isValidSubscribe = true;
            }

            if(!TextUtils.isEmpty(productId)) {
                notifyMeSubscribed.setProductId(productId);
                isValidSubscribe = true;
            }
            // When no list is cached, the update is skipped and the caller is still notified.
            if(isValidSubscribe && cachedResponse != null) {
                cachedResponse.addNotifyMeSubscribed(notifyMeSubscribed);
            }
            if (listener != null) {
                listener.onResponse(response);
            }
        };
        MasterListRepo notifyMeRepo = cachingRepoFactory.createMasterListRepo(null,
                null, null,
                NotifyMeFacade.class);
        // instanceof is also false for null, so without a NotifyMeRepo no request is sent and
        // neither listener is ever called.
        if (notifyMeRepo instanceof NotifyMeRepo) {
            ((NotifyMeRepo) notifyMeRepo).notifyProduct(emailId, productId, variantGroupId, onNotifyProductResponse, errorListener);
        }
    }

    public void callNotifyMe(String campaignId,
                             Response.Listener<NotifyMeResponse> listener,
                             PSErrorListener errorListener) {
        Response.Listener<NotifyMeResponse> onNotifyResponse = (Response.Listener<NotifyMeResponse>) response -> {
           NotifyMeSubscribed notifyMeSubscribed = new NotifyMeSubscribed();
           // The campaign id is stored even when null or empty, unlike the emptiness checks in
           // callNotifyProduct.
           notifyMeSubscribed.setCampaignId(campaignId);
           if(cachedResponse != null) {
               cachedResponse.addNotifyMeSubscribed(notifyMeSubscribed);
           }
           if (listener != null) {
                listener.onResponse(response);
            }
        };
        MasterListRepo notifyMeRepo = cachingRepoFactory.createMasterListRepo(null,
                null, null,
                NotifyMeFacade.class);
        if (notifyMeRepo instanceof NotifyMeRepo) {
            ((NotifyMeRepo) notifyMeRepo).callNotifyMe(campaignId, onNotifyResponse, errorListener);
        }
    }

    public void callDeleteNotifyMe(String campaignId,
                                   String variantGroupId,
                                   Response.Listener<NotifyMeResponse> listener,
                                   PSErrorListener errorListener) {
        Response.Listener<NotifyMeResponse> onDeleteResponse = (Response.Listener<NotifyMeResponse>) response -> {
            // The entry is matched by full equality, with productId left null. So a cached
            // {campaignId c} is removed by campaignId c with a null variantGroupId, but not when
            // variantGroupId is v.
            NotifyMeSubscribed notifyMeSubscribed = new NotifyMeSubscribed();
            notifyMeSubscribed.setCampaignId(campaignId);
            notifyMeSubscribed.setVariantGroupId(variantGroupId);
            if(cachedResponse != null) {
                cachedResponse.removeNotifyMeSubscribed(notifyMeSubscribed);
            }
            if (listener != null) {
                listener.onResponse(response);
            }
        };
        MasterListRepo notifyMeRepo = cachingRepoFactory.createMasterListRepo(null,
                null, null,
                NotifyMeFacade.class);
        if (notifyMeRepo instanceof NotifyMeRepo) {
            ((NotifyMeRepo) notifyMeRepo).callDeleteNotifyMe(campaignId, variantGroupId, onDeleteResponse, errorListener);
        }
    }

    /**
     * Cancels only pending v1/notify product requests; subscription, list and delete requests keep
     * running.
     */
    public void cancelNotifyProductRequest() {
        MasterListRepo notifyMeRepo = cachingRepoFactory.createMasterListRepo(null, null, null,
                NotifyMeFacade.class);
        if (notifyMeRepo instanceof NotifyMeRepo) {
            ((NotifyMeRepo) notifyMeRepo).cancelNotifyProductCall();
        }
    }
}
