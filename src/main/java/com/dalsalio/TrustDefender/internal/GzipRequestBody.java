/*
 * Streams the delegate body through an okio GzipSink, so the bytes written are the gzip-compressed
 * form of the original body with the same content type.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.IOException;

import javax.annotation.Nonnull;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

final class GzipRequestBody extends RequestBody {

  final RequestBody delegate;
  final TrustDefenderClient.GzipInterceptor gzipInterceptor;

  GzipRequestBody(TrustDefenderClient.GzipInterceptor interceptor, RequestBody body) {
    this.gzipInterceptor = interceptor;
    this.delegate = body;
  }

  @Override
  public final MediaType contentType() {
    return delegate.contentType();
  }

  @Override
  public final void writeTo(@Nonnull BufferedSink sink) throws IOException {
    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
    delegate.writeTo(gzipSink);
    // Closing writes the gzip trailer and flushes it, and it also closes the sink passed in.
    gzipSink.close();
  }

  @Override
  public final long contentLength() {
    // -1 marks the length as unknown, because the compressed size exists only after writing.
    return -1;
  }
}
