/*
 * Declares a terminal payment repo: a constructor taking merchant credentials, key material, a
 * certificate stream, an endpoint and register and terminal ids, a payment call that reports
 * through a Volley listener or a PSErrorListener, and a chained Builder.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;

import java.io.InputStream;
import java.math.BigDecimal;

public class AdyenTerminalRepo {

    public AdyenTerminalRepo(String adyenMerchantCode, String adyenMerchantPW, String adyenMerchantUsername,
                             String cashRegisterId, String encryptionKeyPassphrase, String env,
                             String keyIdentifier, InputStream terminalCertificateStream,
                             String terminalApiEndpoint, String terminalId) {

    }

    /**
     * Results go to onSuccess as an untyped Object or to onFailure as a PSErrorResponse through
     * the PSErrorListener.
     */
    public void payment(BigDecimal transactionAmount, String reference, String tenderAmount, Response.Listener<Object> onSuccess, PSErrorListener onFailure) {

    }

    /**
     * Every setter returns the same Builder instance, so calls can be chained before build().
     */
    public static class Builder {
        public Builder setAdyenMerchantCode(String code) {
            return this;
        }

        public Builder setAdyenMerchantPW(String pw) {
            return this;
        }

        public Builder setAdyenMerchantUsername(String username) {
            return this;
        }

        public Builder setCashRegisterId(String id) {
            return this;
        }

        public Builder setEncryptionKeyPassphrase(String pw) {
            return this;
        }

        public Builder setEnv(String env) {
            return this;
        }

        public Builder setKeyIdentifier(String id) {
            return this;
        }

        public Builder setTerminalCertificateStream(InputStream stream) {
            return this;
        }

        public Builder setTerminalApiEndpoint(String endpoint) {
            return this;
        }
        
        public Builder setTerminalId(String id) {
            return this;
        }

        public AdyenTerminalRepo build() {
            return new AdyenTerminalRepo(null, null, null, null, null, null, null, null, null, null);
        }
    }
}
