/*
 * Builds the request headers and an HMAC-SHA256 signature for a POST to the flex keys endpoint
 * with a fixed JSON body. prepareListOfHeaders collects host, date, request target, a SHA-256
 * digest of the body and the merchant id, in that order. generateSignatureHeaders then joins those
 * headers into one newline-separated string and signs it with the base64-decoded secret. It adds a
 * "signature" header naming the key id, the algorithm, the signed header names and the base64
 * signature. The host depends on the dev and staging settings, and each call overwrites the shared
 * currentDate field.
 */
package com.calvafen.mobile.consumer.tokenizecard;

import android.util.Base64;

import com.calvafen.mobile.consumer.controllers.DevSettingsController;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

public class TokenizeCardUtil {

    private static final String DEV_HOST_URL = "apitest.cybersource.com";
    private static final String PROD_HOST_URL = "api.cybersource.com";
    private static final String REQUEST_TARGET = "post /flex/v1/keys";
    /**
     * The digest header is computed from these exact bytes, so the body sent with the request has
     * to match them byte for byte.
     */
    private static final String REQUEST_BODY = "{\"encryptionType\":\"None\"}";

    /**
     * Written by every prepareListOfHeaders call and holds the date of the most recent header set.
     */
    private String currentDate;

    @Inject
    public TokenizeCardUtil() {
    }

    private String createDigestHeader() {
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The result is "SHA-256=" followed by the base64 of the 32-byte hash, which is 44
            // characters; NO_WRAP keeps it on one line. If any step throws, the method returns
            // null and the digest header holds null.
            digest = String.format(
                    "SHA-256=%s",
                    Base64.encodeToString(
                            md.digest(REQUEST_BODY.getBytes(StandardCharsets.UTF_8)),
                            Base64.NO_WRAP
                    )
            );
        } catch (Exception ignored) {
        }

        return digest;
    }


    private LinkedHashMap<String, String> prepareListOfHeaders(String merchantId) {
        String digest = createDigestHeader();
        Calendar cal = Calendar.getInstance();

        // US locale keeps day and month names in English, and the GMT zone makes the z field print
        // a GMT name.
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Keeps only the text before the first '+'. If no '+' appears, split returns the whole
        // string as element 0.
        String[] dateArray = f.format(cal.getTime()).split("\\+");
        if (dateArray != null && dateArray.length > 0) {
            currentDate = dateArray[0];
        }

        // Insertion order matters because the signature string and the headers list are both built
        // by iterating this map, and they must name the headers in the same order.
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("host", getHostURL());
        headers.put("date", currentDate);
        headers.put("(request-target)", REQUEST_TARGET);
        headers.put("digest", digest);
        headers.put("v-c-merchant-id", merchantId);

        return headers;
    }

    /**
     * Returns the five signed headers plus "signature", which is added after signing so it is not
     * part of the signed string.
     */
    public LinkedHashMap<String, String> generateSignatureHeaders(String merchantId, String keyId, String secret) {
        LinkedHashMap<String, String> headers = prepareListOfHeaders(merchantId);
        StringBuilder keyID = new StringBuilder();
        StringBuilder signatureString = new StringBuilder();
        StringBuilder headerString = new StringBuilder();

        // Example with host then date: signatureString becomes "\nhost: H\ndate: D" and
        // headerString becomes " host date"; the two deletes below strip the leading separator
        // from each.
        for (Map.Entry<String, String> set : headers.entrySet()) {
            signatureString.append('\n').append(set.getKey()).append(": ").append(set.getValue());
            headerString.append(' ').append(set.getKey());
        }

        signatureString.delete(0, 1);
        headerString.delete(0, 1);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The secret is expected as base64, and its decoded bytes are the HMAC key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Base64.decode(secret, Base64.NO_WRAP), "HmacSHA256");
            mac.init(secretKeySpec);
            mac.update(signatureString.toString().getBytes(StandardCharsets.UTF_8));
            byte[] hashBytes = mac.doFinal();
            // Produces keyid="K", algorithm="HmacSHA256", headers="host date (request-target)
            // digest v-c-merchant-id", signature="<base64 HMAC>".
            keyID.append("keyid=").append("\"").append(keyId).append("\"").append(", ")
                    .append("algorithm=").append("\"HmacSHA256\", ")
                    .append("headers=").append("\"").append(headerString).append("\"").append(", ")
                    .append("signature=").append("\"").append(android.util.Base64.encodeToString(hashBytes, android.util.Base64.NO_WRAP)).append('"');
        } catch (Exception ignored) {
        }
        // If signing threw, keyID is still empty and the signature header is an empty string.
        headers.put("signature", keyID.toString());
        return headers;
    }

    private String getHostURL() {
        // Dev or staging mode selects the test host; any other state selects the production host.
        if (DevSettingsController.isDevModeEnabled() || DevSettingsController.isStagingModeEnabled()) {
            return DEV_HOST_URL;
        } else
            return PROD_HOST_URL;
    }
}
