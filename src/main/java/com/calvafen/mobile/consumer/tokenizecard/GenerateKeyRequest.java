/*
 * POST request for key generation. Its body is the given string, and its headers are built by
 * TokenizeCardUtil from the stored merchant, key and shared-secret IDs when getHeaders is called.
 * The reply is parsed into GenerateKeyResponse.
 */
package com.calvafen.mobile.consumer.tokenizecard;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.predictspringapi.util.PSRequest;

import java.util.Map;

public class GenerateKeyRequest extends PSRequest<GenerateKeyResponse>{

    private TokenizeCardUtil tokenizeCardUtil;
    private String csMerchantId;
    private String csKeyId;
    private String csSharedSecretId;


    public GenerateKeyRequest(final String url, final String body, TokenizeCardUtil tokenizeCardUtil, String csMerchantId, String csKeyId,
                              String csSharedSecretId, Response.Listener<GenerateKeyResponse> listener, Response.ErrorListener errorListener,
                              Class<GenerateKeyResponse> clazz) {

        // Passes an absent Optional as the last argument, so no backend session ID goes with this
        // request.
        super(Method.POST, url, body, listener, errorListener, clazz, false, Optional.<String>absent());
        this.tokenizeCardUtil = tokenizeCardUtil;
        this.csMerchantId = csMerchantId;
        this.csKeyId = csKeyId;
        this.csSharedSecretId = csSharedSecretId;

    }


    /**
     * Implied total headers to be used for a GenerateKey.
     * {TokenizeCardUtil} generateSignatureHeaders(...) performs the heavy lifting.
     * @return total headers for GenerateKey authentication.
     */
    @Override
    public Map<String, String> getHeaders()  {
        // The headers are rebuilt on every call, and this override replaces the superclass headers
        // entirely. Only what generateSignatureHeaders returns is sent.
        return tokenizeCardUtil.generateSignatureHeaders(csMerchantId,  csKeyId, csSharedSecretId);
    }

}
