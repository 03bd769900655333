/*
 * Drives a PayPal Express checkout. startPaypal sends the cart to the init call; on success it
 * builds a polling runnable, runs its first status check at once, then asks the callback to open
 * the returned redirect page. The runnable re-posts itself on one shared Handler every five
 * seconds until the status is completed or canceled, the poll limit is passed or its error budget
 * runs out. resetPaypalTimeout and startCounting do nothing until an init response has created the
 * runnable, while stopPolling and cancelPaypal clear the Handler whenever they are called.
 */
package com.calvafen.mobile.consumer.v2.data.repo.paypal;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal.InitPaypalResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.paypal.StatusPaypalResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartRequestV2;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class PaypalExpressFacade {

    private PaypalExpressRepo paypalExpressRepo;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the facade, so every
     * scheduled poll runs on that thread; because one Handler serves all runnables, clearing it
     * drops every poll scheduled here.
     */
    private final Handler paypalPollingHandler = new Handler();
    @Nullable
    private PaypalExpressPollingRunnable paypalRunnable;

    @Inject
    public PaypalExpressFacade(PaypalExpressRepo paypalExpressRepo) {
        this.paypalExpressRepo = paypalExpressRepo;
    }

    public void startPaypal(final CartRequestV2 cartRequest, final PaypalCallback paypalCallback) {
        paypalExpressRepo.initialize(cartRequest, new Response.Listener<InitPaypalResponse>() {
            @Override
            public void onResponse(InitPaypalResponse response) {

                // Stored before the page is shown, so resetPaypalTimeout and startCounting calls
                // made from this point on reach the new runnable.
                paypalRunnable = new PaypalExpressPollingRunnable(paypalCallback, response.getPollingUrl(), response.getCustomerId(), response.getCartId(), cartRequest.getSession(),  response.getOrderId());
                // Called directly rather than posted, so the first status request goes out with no
                // five-second delay.
                paypalRunnable.run();
                paypalCallback.showPaypalWebpage(response.getRedirectUrl(), response.getOrderId());
            }
        }, new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse response) {
                // A non-empty server message is shown and reported as failure(false); a null
                // response or no message gives only failure(true).
                boolean retry = true;

                if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
                    paypalCallback.showError(response.getErrorMessage());
                    retry = false;
                }

                paypalCallback.failure(retry);
            }
        });
    }

    /**
     * Turns counting off and zeroes the count, so polling continues without a limit until
     * startCounting is called again.
     */
    public void resetPaypalTimeout() {
        if (paypalRunnable != null) {
            paypalRunnable.setShouldCountPolling(false);
            paypalRunnable.setTimesPolled(0);
        }
    }

    public void startCounting() {
        if (paypalRunnable != null) {
            paypalRunnable.setShouldCountPolling(true);
        }
    }

    /**
     * Besides clearing scheduled polls, this cancels every init and status request the repo has
     * recorded.
     */
    public void cancelPaypal() {
        paypalExpressRepo.cancelAllNetworkCalls();
        paypalPollingHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears only scheduled polls; a status request already sent can still answer and post a new
     * one.
     */
    public void stopPolling() {
        paypalPollingHandler.removeCallbacksAndMessages(null);
    }

    public class PaypalExpressPollingRunnable implements  Runnable {

        /**
         * The error listener retries while failureCount is below 5, so the sixth error ends
         * polling; a successful poll never resets the count.
         */
        private static final int MAX_FAILURE = 5;
        /**
         * A pending response ends polling once timesPolled exceeds 180: counting from zero, 181
         * counted responses reschedule and the 182nd fails, about 15 minutes at one poll every
         * five seconds.
         */
        private static final int MAX_POLLING = 180;
        private final PaypalCallback paypalCallback;
        private final String pollingUrl;
        private final String customerId;
        private final String cartId;
        private final String session;
        private final String orderId;

        /**
         * Off by default, so polls do not count toward MAX_POLLING until startCounting turns this
         * on.
         */
        private boolean shouldCountPolling = false;
        private int failureCount = 0;
        private int timesPolled = 0;

        PaypalExpressPollingRunnable(PaypalCallback paypalCallback, String pollingUrl, String customerId, String cartId, String session, String orderId) {
            this.paypalCallback = paypalCallback;
            this.pollingUrl = pollingUrl;
            this.customerId = customerId;
            this.cartId = cartId;
            this.session = session;
            this.orderId = orderId;
        }

        @Override
        public void run() {

            paypalExpressRepo.getStatus(pollingUrl, customerId, cartId, session, orderId, new Response.Listener<StatusPaypalResponse>() {
                @Override
                public void onResponse(StatusPaypalResponse response) {
                    // With the constant on the left, a null status falls through to the else
                    // branch and polling continues.
                    if ("COMPLETED".equalsIgnoreCase(response.getStatus())) {
                        paypalCallback.complete(response.getToken(), response.getPayerId(), response.getEmail(), response.getOrderId());
                    } else if ("CANCELED".equalsIgnoreCase(response.getStatus())) {
                        paypalCallback.canceled();
                    } else {
                        // Checked before the increment, so at timesPolled 180 one more poll is
                        // still scheduled and the count becomes 181.
                        if (timesPolled > MAX_POLLING) {
                            paypalCallback.failure(true);
                        } else {
                            if (shouldCountPolling) {
                                timesPolled++;
                            }
                            // The same runnable instance is re-posted, so its counters carry over
                            // from poll to poll.
                            paypalPollingHandler.postDelayed(getInstanceOfRunnable(), 5 * 1000);
                        }
                    }
                }
            }, new PSErrorListener() {
                @Override
                public void onError(PSErrorResponse response) {
                    showMessage(response);
                }

                private void showMessage(PSErrorResponse response) {
                    boolean retry = true;

                    // showError runs on every error that carries a message, even when a retry
                    // follows.
                    if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
                        paypalCallback.showError(response.getErrorMessage());
                        retry = false;
                    }

                    if (failureCount < MAX_FAILURE) {
                        failureCount++;
                        paypalPollingHandler.postDelayed(getInstanceOfRunnable(), 5 * 1000);
                    } else {
                        // retry is false only when this final error carried a message.
                        paypalCallback.failure(retry);
                    }
                }
            });
        }

        public void setShouldCountPolling(boolean shouldCountPolling) {
            this.shouldCountPolling = shouldCountPolling;
        }

        public void setTimesPolled(int timesPolled) {
            this.timesPolled = timesPolled;
        }

        /**
         * Inside the anonymous listeners this refers to the listener, so they call this to post
         * the runnable itself.
         */
        private Runnable getInstanceOfRunnable() {
            return this;
        }
    }

    /**
     * complete and canceled end polling; failure ends it, with retry true when no server message
     * was shown; showPaypalWebpage follows a successful init; showError may come before either a
     * retry or a failure.
     */
    public interface PaypalCallback {
        void complete(String token, String PayerId, String email, String orderId);
        void canceled();
        void failure(boolean retry);
        void showPaypalWebpage(String url, String orderId);
        void showError(String errorMessage);
    }
}
