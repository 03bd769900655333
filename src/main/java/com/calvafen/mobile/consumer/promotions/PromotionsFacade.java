/*
 * Sits in front of PromotionsRepo: it forwards the network calls and keeps an in-memory list of
 * promotions the user has saved, matched by promotion ID. The list belongs to this instance and
 * starts empty. Only savePromotion and unsavePromotion change it here, though getSavedPromotions
 * hands out the live list.
 */
package com.calvafen.mobile.consumer.promotions;

import android.text.TextUtils;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OneTimePromoResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class PromotionsFacade {

    private final PromotionsRepo promotionsRepo;
    private final List<PromotionDetails> cachedResponse = new ArrayList<>();

    @Inject
    public PromotionsFacade(PromotionsRepo promotionsRepo) {
        this.promotionsRepo = promotionsRepo;
    }

    public void getPromotion(String merchantId, String promotionID, final Response.Listener<PromotionDetails> listener,
                                                                                PSErrorListener  psErrorListener){

            // On success the caller never receives null: a null result is replaced by a new
            // PromotionDetails holding default field values. If the listener is null, the result
            // is dropped.
            Response.Listener<PromotionDetails> redirectedCallback = detailsPromotion -> {
                if(listener!=null) {
                    if (detailsPromotion != null) {
                        listener.onResponse(detailsPromotion);
                    } else {
                        listener.onResponse(new PromotionDetails());
                    }

                }};

        // Errors go to psErrorListener directly, without the null-to-default wrapping.
        promotionsRepo.getPromotion(merchantId,promotionID,redirectedCallback,psErrorListener);

    }



    public void callOneTimePromoCode(String promotionID,  Response.Listener<OneTimePromoResponse> listener,PSErrorListener listenerError) {


        promotionsRepo.callOneTimePromoCode(promotionID,listener,listenerError);
    }


    public void savePromotion(PromotionDetails promotionDetails){
        // There is no duplicate check. Saving the same ID twice stores two entries;
        // unsavePromotion then removes only one, so isPromotionSaved stays true.
        cachedResponse.add(promotionDetails);
    }

    public void unsavePromotion(PromotionDetails promotionDetails) {
        Iterator<PromotionDetails> it = cachedResponse.iterator();
        while (it.hasNext()) {
            PromotionDetails cached = it.next();
            // Matches by ID, not by reference. The argument's getId() is called first, so a null
            // argument or a null ID throws.
            if (promotionDetails.getId().equals(cached.getId())) {
                it.remove();
                // Stops after the first match, so at most one entry is removed per call.
                break;
            }
        }
    }

    /////////////////////Wrappers for the Repo to clean its own requests////////////////////
    public void cancelNetworkRequests() {
        promotionsRepo.cancelAllRequests();
    }

    public boolean isPromotionSaved(String promotionId) {
        // A null or empty ID never counts as saved.
        if (TextUtils.isEmpty(promotionId)) {
            return false;
        }

        for (PromotionDetails promotionDetails : cachedResponse) {
            if (promotionId.equals(promotionDetails.getId())) {
                return true;
            }
        }

        return false;
    }

    public List<PromotionDetails> getSavedPromotions(){
        // This is the live list, so whatever a caller adds or removes changes the saved state.
        return cachedResponse;
    }
}
