/*
 * Builds an OkHttpClient in configure and creates TaskImpl tasks tied to this transport. Every
 * request body passes through one shared GzipInterceptor for compression. The client field stays
 * null until configure runs.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class TrustDefenderClient extends BaseTransport {

  @Nonnull private static final String TAG = ClassTags.tagFor(TrustDefenderClient.class);
  /**
   * One instance with no state, added to the interceptor list of every client this class builds.
   */
  @Nonnull private static final TrustDefenderClient.GzipInterceptor interceptor =
      new TrustDefenderClient.GzipInterceptor();

  OkHttpClient client;

  public TrustDefenderClient(@Nullable final List<String> tag) {
    super(tag);
  }

  @Override
  public final void configure(final int connectionTimeout, final boolean trustAll) {
    ClassTags.debug(TAG, "Creating OkHttpClient instance");
    // One value in milliseconds drives three timeouts. For example, 10000 gives 10-second connect,
    // write and read limits. The pool keeps at most 3 idle connections and evicts each after 30
    // idle seconds.
    final OkHttpClient.Builder builder =
        new OkHttpClient()
            .newBuilder()
            .connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .connectionPool(new ConnectionPool(3, 30L, TimeUnit.SECONDS));

    if (DeviceInfo.SdkInfo.sslEnabled && trustAll) {
      builder.sslSocketFactory(new TlsSocketFactory());
    }

    builder.interceptors().add(interceptor);

    // Listing only HTTP_1_1 stops OkHttp from negotiating HTTP/2.
    final List<Protocol> protocols = new ArrayList<>();
    protocols.add(Protocol.HTTP_1_1);

    builder.protocols(protocols).retryOnConnectionFailure(true);
    client = builder.build();
  }

  @Override
  @Nonnull
  public final Task2 newTask(final RequestData request) {
    return new TaskImpl(this, request, tag);
  }

  static final class GzipInterceptor implements Interceptor {

    @Override
    public final Response intercept(@Nonnull Chain chain) throws IOException {
      Request originalRequest = chain.request();

      // Requests with no body, or with a Content-Encoding header already set, pass through
      // unchanged, so no body is compressed twice.
      if (originalRequest.body() == null
          || originalRequest.header("Content-Encoding") != null) {
        return chain.proceed(originalRequest);
      }

      Request.Builder builder =
          originalRequest.newBuilder().header("Content-Encoding", "gzip");
      String method = originalRequest.method();
      RequestBody body = originalRequest.body();
      GzipRequestBody gzipBody = new GzipRequestBody(this, body);

      // Compress once into memory so the sent body has a known length
      Buffer buffer = new Buffer();
      gzipBody.writeTo(buffer);

      // The original method is kept, and the buffered body replaces the streamed gzip body whose
      // length would be -1.
      Request compressedRequest =
          builder.method(method, new BufferedRequestBody(this, gzipBody, buffer)).build();
      return chain.proceed(compressedRequest);
    }
  }
}
