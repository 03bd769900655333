/*
 * Transport that hands each request to an HttpTask, along with the timeout and optional socket
 * factory set by configure.
 */
package com.dalsalio.TrustDefender.internal;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class PlainTransport extends BaseTransport {

  TlsSocketFactory sslFactory = null;
  int timeout;
  boolean initialized;

  public PlainTransport(@Nullable final List<String> tag) {
    super(tag);
  }

  @Override
  final void configure(int connectionTimeout, final boolean trustAll) {
    timeout = connectionTimeout;
    initialized = true;
    // A TlsSocketFactory is made only when both flags hold. Otherwise sslFactory stays null and
    // each HttpTask receives null.
    if (trustAll && DeviceInfo.SdkInfo.sslEnabled) {
      sslFactory = new TlsSocketFactory();
    }
  }

  @Nonnull
  @Override
  final Task2 newTask(final RequestData req) {
    return new HttpTask(this, req, tag, sslFactory);
  }
}
