package com.calvafen.mobile.consumer.v2.data.repo.payment;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory for PaymentRepo that takes the customer id from a Provider<String>. On every
 * call, get() reads the current id and network manager from their providers and returns a new
 * repo. create and newInstance are static helpers that build the factory or the repo directly.
 */
public final class PaymentRepo_Factory implements Factory<PaymentRepo> {
  private final Provider<String> customerIdProvider;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public PaymentRepo_Factory(
      Provider<String> customerIdProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.customerIdProvider = customerIdProvider;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public PaymentRepo get() {
    return newInstance(customerIdProvider.get(), asyncNetworkManagerProvider.get());
  }

  public static PaymentRepo_Factory create(
      Provider<String> customerIdProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new PaymentRepo_Factory(customerIdProvider, asyncNetworkManagerProvider);
  }

  /**
   * Skips the providers and takes the customer id and the manager as plain values.
   */
  public static PaymentRepo newInstance(String customerId, AsyncNetworkManager asyncNetworkManager) {
    return new PaymentRepo(customerId, asyncNetworkManager);
  }
}
