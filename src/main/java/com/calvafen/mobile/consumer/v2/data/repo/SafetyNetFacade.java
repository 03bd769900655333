/*
 * Requests a SafetyNet attestation and reports the JWS result string or a wrapped error through
 * callback listeners. The nonce sent to the client is 24 fresh random bytes followed by the bytes
 * of the caller's nonce string. A failure is logged, then passed on with an empty error code and
 * the exception message. Either listener may be null.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import com.android.volley.Response;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.util.PsLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.inject.Inject;

public class SafetyNetFacade {
  private final PsLog log = new PsLog(SafetyNetFacade.class);
  private final SafetyNetClient client;

  @Inject
  public SafetyNetFacade(SafetyNetClient client) {
    this.client = client;
  }

  /**
   * The nonce is built on every call, so two calls with the same string still send different
   * nonces.
   */
  public void makeCall(String nonce, String googleApiKey, Response.Listener<String> listener,
                       PSErrorListener errorListener) {
    client.attest(getRequestNonce(nonce), googleApiKey)
        .addOnSuccessListener(attestationResponse -> {
          if (listener != null) {
            listener.onResponse(attestationResponse.getJwsResult());
          }
        })
        .addOnFailureListener(e -> {
          log.e("safetynet error", e);
          if (errorListener != null) {
            errorListener.onError(new PSErrorResponse("", e.getMessage()));
          }
        });

  }

  /**
   * Example: data "abc" gives 27 bytes, 24 random and then 3 encoded with the platform default
   * charset. A null data string throws NullPointerException at getBytes.
   */
  private byte[] getRequestNonce(String data) {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] b = new byte[24];
    SecureRandom randomGenerator = new SecureRandom();
    randomGenerator.nextBytes(b);
    try {
      bytes.write(b);
      bytes.write(data.getBytes());

    } catch (IOException e) {
      // ByteArrayOutputStream writes to memory. A null returned from this path would still be
      // passed to attest.
      return null;
    }
    return bytes.toByteArray();
  }
}
