/*
 * Sets asyncNetworkManager on a ProductInstantSearchActivity from a Provider each time members are
 * injected.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductInstantSearchActivity_MembersInjector implements MembersInjector<ProductInstantSearchActivity> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public ProductInstantSearchActivity_MembersInjector(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  public static MembersInjector<ProductInstantSearchActivity> create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new ProductInstantSearchActivity_MembersInjector(asyncNetworkManagerProvider);
  }

  @Override
  public void injectMembers(ProductInstantSearchActivity instance) {
    // A fresh get on every call; sharing across activities depends on the provider's scope.
    injectAsyncNetworkManager(instance, asyncNetworkManagerProvider.get());
  }

  public static void injectAsyncNetworkManager(ProductInstantSearchActivity instance,
      AsyncNetworkManager asyncNetworkManager) {
    // Plain field write, so the activity's field has to be visible within this package.
    instance.asyncNetworkManager = asyncNetworkManager;
  }
}
