/*
 * Dagger factory for PaypalExpressRepo: get pulls a network manager from the provider on each call
 * and passes it to newInstance, so each call yields a new repo with empty tag lists, and create
 * wraps the provider.
 */
package com.calvafen.mobile.consumer.v2.data.repo.paypal;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaypalExpressRepo_Factory implements Factory<PaypalExpressRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public PaypalExpressRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public PaypalExpressRepo get() {
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static PaypalExpressRepo_Factory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new PaypalExpressRepo_Factory(asyncNetworkManagerProvider);
  }

  public static PaypalExpressRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new PaypalExpressRepo(asyncNetworkManager);
  }
}
