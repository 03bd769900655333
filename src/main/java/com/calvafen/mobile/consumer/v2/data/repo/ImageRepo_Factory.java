/*
 * Dagger factory for ImageRepo. get() builds a new ImageRepo from the provider's current
 * RequestQueue on every call, and create and newInstance offer the same construction as static
 * helpers.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import com.android.volley.RequestQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageRepo_Factory implements Factory<ImageRepo> {
  private final Provider<RequestQueue> requestQueueProvider;

  public ImageRepo_Factory(Provider<RequestQueue> requestQueueProvider) {
    this.requestQueueProvider = requestQueueProvider;
  }

  @Override
  public ImageRepo get() {
    return newInstance(requestQueueProvider.get());
  }

  public static ImageRepo_Factory create(Provider<RequestQueue> requestQueueProvider) {
    return new ImageRepo_Factory(requestQueueProvider);
  }

  public static ImageRepo newInstance(RequestQueue requestQueue) {
    return new ImageRepo(requestQueue);
  }
}
