/*
 * Wraps gzip data that has already been compressed into a Buffer as an OkHttp request body. Its
 * length is known, and its content type is taken from the gzip body.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.IOException;

import javax.annotation.Nonnull;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;

final class BufferedRequestBody extends RequestBody {

  final RequestBody gzipBody;
  final Buffer buffer;
  final TrustDefenderClient.GzipInterceptor gzipInterceptor;

  BufferedRequestBody(
      TrustDefenderClient.GzipInterceptor gzipInterceptor,
      GzipRequestBody gzipRequestBody,
      Buffer buffer) {
    this.gzipInterceptor = gzipInterceptor;
    gzipBody = gzipRequestBody;
    this.buffer = buffer;
  }

  @Override
  public final MediaType contentType() {
    return gzipBody.contentType();
  }

  @Override
  public final long contentLength() {
    // The buffer is filled before this body is built, so this is the exact compressed byte count.
    return buffer.size();
  }

  @Override
  public final void writeTo(@Nonnull BufferedSink bufferedSink) throws IOException {
    // Writing a snapshot leaves the buffer unread, so the same bytes can be written again on a
    // retry.
    bufferedSink.write(buffer.snapshot());
  }
}
