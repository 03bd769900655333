/*
 * Sends the two POSTs used for card tokenization through AsyncNetworkManager. The first is key
 * generation, with a fixed body and signed headers. The second is the tokenize call, which carries
 * a TokenizeCardRequest. Both wrap their listeners with the request URL and keep the tag doRequest
 * returns, each in its own list. cancelNetworkRequests can therefore cancel every request this
 * repo has started. The tokenize call needs the keyId from the key reply, so the caller must wait
 * for that reply before calling getTokenForCard.
 */
package com.calvafen.mobile.consumer.tokenizecard;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSRequest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TokenizeCardRepo {

    private final AsyncNetworkManager asyncNetworkManager;
    private final List<String> tokenizeCardList = new ArrayList<>();
    private final List<String> generateKeyList = new ArrayList<>();

    /**
     * The same JSON body is sent with every key generation request.
     */
    private final String body = "{\"encryptionType\":\"None\"}";

    @Inject
    public TokenizeCardRepo(AsyncNetworkManager asyncNetworkManager) {
        this.asyncNetworkManager = asyncNetworkManager;
    }

    public void getTokenForCard(String url, TokenizeCardRequest tokenizeCardRequest,
                                Response.Listener<TokenizeCardResponse> listener, PSErrorListener errorListener) {

        // The TokenizeCardRequest is passed as the request body. An absent Optional is passed as
        // the last argument, so no backend session ID is sent.
        PSRequest<TokenizeCardResponse> request = new PSRequest<>(Request.Method.POST, url,
                Optional.of(tokenizeCardRequest), new PSListenerWrapper(url, listener), new PSErrorListenerWrapper(url, errorListener),
                TokenizeCardResponse.class, false, Optional.<String>absent());
        // Storing the tag is what lets cancelNetworkRequests reach this request later.
        tokenizeCardList.add(asyncNetworkManager.doRequest(url, request));
    }


    public void generateKey(String generateKeyUrl,TokenizeCardUtil tokenizeCardUtil, String csMerchantId, String csKeyId, String csSharedSecretId,
                               Response.Listener<GenerateKeyResponse> listener, PSErrorListener errorListener ) {


        GenerateKeyRequest generateKeyRequest = new GenerateKeyRequest(generateKeyUrl,  body, tokenizeCardUtil, csMerchantId,  csKeyId, csSharedSecretId,
                new PSListenerWrapper(generateKeyUrl, listener), new PSErrorListenerWrapper(generateKeyUrl, errorListener), GenerateKeyResponse.class);
        // Key generation tags go to a separate list, but cancelNetworkRequests cancels both lists.
        generateKeyList.add(asyncNetworkManager.doRequest(generateKeyUrl, generateKeyRequest));

    }



    /**
     * The tag lists are not cleared after cancelling, so a later call cancels the same tags again
     * along with any new ones.
     */
    public void cancelNetworkRequests() {
        for (String tag : tokenizeCardList) {
            asyncNetworkManager.cancelRequestWithTag(tag);
        }

        for (String generateKeyTag : generateKeyList) {
            asyncNetworkManager.cancelRequestWithTag(generateKeyTag);
        }

    }
}
