/*
 * Callback that receives the raw string response of a stored-card quote submission.
 */
package com.calvafen.mobile.consumer.controllers.util;

public interface SubmitQuoteWithStoredCardResponseListener {
    void onResponse(String response);
}
