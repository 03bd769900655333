/*
 * Polls ThreeDsRepo for the payment status of a reference id and, once the status is approved,
 * confirms the order through CheckoutRepo and reports the order id to the caller's callback. A
 * repeat is posted on a Handler every 5000 ms while the status is pending, or after a failed
 * status call up to a retry limit. pollingRunnable holds the active poll so resumePolling can
 * rerun it, and it returns to null when the flow ends in approval, cancellation or final failure.
 */
package com.calvafen.mobile.consumer.v2.data.repo.checkout;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.RedirectDetails;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.SubmitOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class ThreeDsFacade {

    private ThreeDsRepo threeDsRepo;

    private CheckoutRepo checkoutRepo;

    /**
     * new Handler() binds to the Looper of the constructing thread, so the facade has to be built
     * on a thread that has one, and every repeat runs on that thread.
     */
    private final Handler pollingHandler = new Handler();
    @Nullable
    private Runnable pollingRunnable = null;

    @Inject
    public ThreeDsFacade(ThreeDsRepo threeDsRepo, CheckoutRepo checkoutRepo){
        this.threeDsRepo = threeDsRepo;
        this.checkoutRepo = checkoutRepo;
    }

    /**
     * Runs the stored poll at once; it does nothing after polling has ended and pollingRunnable is
     * null.
     */
    public void resumePolling(){
        if (pollingRunnable != null){
            pollingRunnable.run();

        }

    }

    /**
     * A null redirectDetails reports failure(null) and starts nothing. Otherwise a fresh
     * PollingRunnable, with its failure count at zero, replaces any previous one and makes the
     * first status call at once.
     */
    public void startThreeDs(ThreeDsCallback paypalCallback,
                             String referenceId,
                             RedirectDetails redirectDetails,
                             CartRequestV2 submitCartRequest){

        if (redirectDetails == null){
            paypalCallback.failure(null);
        }else {
            //start polling
            pollingRunnable = new PollingRunnable(paypalCallback, referenceId, submitCartRequest);
            pollingRunnable.run();
        }
    }


    /**
     * removeCallbacksAndMessages(null) drops every pending repeat on this handler; pollingRunnable
     * is kept, so a later resumePolling polls again.
     */
    public void cancelThreeDs(){
        threeDsRepo.cancelAllNetworkCalls();
        pollingHandler.removeCallbacksAndMessages(null);

    }

    public interface ThreeDsCallback{
        void complete(String orderId);

        void failure(PSErrorResponse error);

        void canceled();

        void showError(String err);
    }

    public class PollingRunnable implements Runnable{
        /**
         * Counts failed status calls only; pending results never raise it. With MAX_FAILURE at 5,
         * errors one to five each post a retry (the count goes from 0 to 5), and the sixth error
         * reports failure.
         */
        private int failureCount = 0;
        private static final int MAX_FAILURE = 5;

        final private String referenceId;
        final ThreeDsCallback paypalCallback;
        private final CartRequestV2 submitCartRequest;

        PollingRunnable(ThreeDsCallback callback, String referenceId, CartRequestV2 submitCartRequest){
            this.paypalCallback = callback;
            this.referenceId = referenceId;
            this.submitCartRequest = submitCartRequest;
        }

        @Override
        public void run(){
            threeDsRepo.getStatus(referenceId, threeDsStatus -> {
                // equalsIgnoreCase is called on the literal, so a null status matches neither
                // literal and falls to the cancellation branch.
                if ("APPROVED".equalsIgnoreCase(threeDsStatus.getStatus())){
                    // The caller gets the order id from the status response, not from the
                    // SubmitOrderResponse.
                    Response.Listener<SubmitOrderResponse> submitOrderSuccessListener = submitOrderResponse -> paypalCallback.complete(threeDsStatus.getOrderId());
                    PSErrorListener submitOrderFailListener = new PSErrorListener(){
                        @Override
                        public void onError(PSErrorResponse err){
                            error(err);
                        }
                        private void error(PSErrorResponse err){
                            if(err != null && !TextUtils.isEmpty(err.getErrorMessage())) {
                                paypalCallback.showError(err.getErrorMessage());
                            }
                            paypalCallback.failure(err);
                        }
                    };
                    // These setters change the caller's CartRequestV2 before it is sent for
                    // confirmation.
                    submitCartRequest.setReferenceId(referenceId);
                    submitCartRequest.setOrderId(threeDsStatus.getOrderId());
                    // A present customer id selects the member confirm call; a null or absent
                    // Optional selects the guest call.
                    if (UserAccountController.getUserCustomerId() != null && UserAccountController.getUserCustomerId().isPresent()) {
                        checkoutRepo.confirmOrderMember(UserAccountController.getUserCustomerId().get(), submitCartRequest.getCartId(), submitCartRequest, submitOrderSuccessListener, submitOrderFailListener);
                    } else {
                        checkoutRepo.confirmOrderGuest(submitCartRequest.getCartId(), submitCartRequest, submitOrderSuccessListener, submitOrderFailListener);
                    }

                    // Cleared right after the confirm is sent, so resumePolling cannot confirm the
                    // same order twice.
                    pollingRunnable = null;
                }else if ("PENDING".equalsIgnoreCase(threeDsStatus.getStatus())) {
                    //Keep polling
                    pollingHandler.postDelayed(getInstanceOfRunnable(), 5000);
                }else {
                    //any other status counts as a cancellation
                    paypalCallback.canceled();
                    pollingRunnable = null;
                }
            }, new PSErrorListener() {
                @Override
                public void onError(PSErrorResponse err) {
                    showMessage(err);

                }

                private void showMessage(PSErrorResponse err) {
                    // The message is shown on every failed call, including calls that will be
                    // retried.
                    if(err != null && !TextUtils.isEmpty(err.getErrorMessage())) {
                        paypalCallback.showError(err.getErrorMessage());
                    }
                    if (failureCount < MAX_FAILURE) {
                        failureCount += 1;
                        pollingHandler.postDelayed(getInstanceOfRunnable(), 5000);
                    } else {
                        paypalCallback.failure(err);
                        pollingRunnable = null;
                    }
                }
            });
        }

        /**
         * Inside the anonymous PSErrorListener, this would mean the listener, so this helper
         * returns the PollingRunnable itself; posting the same instance again keeps failureCount
         * across retries.
         */
        private Runnable getInstanceOfRunnable() {
            return this;
        }
    }
}
