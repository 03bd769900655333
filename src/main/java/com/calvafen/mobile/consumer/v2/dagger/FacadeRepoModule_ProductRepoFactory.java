/*
 * Builds a ProductSearchRepo for Dagger. It takes Resources and an AsyncNetworkManager from their
 * providers and passes both to the static FacadeRepoModule.productRepo method, then rejects a null
 * result.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.res.Resources;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProductRepoFactory implements Factory<ProductSearchRepo> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProductRepoFactory(
      Provider<Resources> resourcesProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public ProductSearchRepo get() {
    // Each call fetches both dependencies again, resources first and then the network manager. The
    // factory keeps no reference to the repo it returns.
    return productRepo(
        resourcesProvider.get(), asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProductRepoFactory create(
      Provider<Resources> resourcesProvider,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProductRepoFactory(resourcesProvider, asyncNetworkManagerProvider);
  }

  /**
   * This is a static entry point that needs no factory object. checkNotNullFromProvides throws a
   * NullPointerException if the module method returns null.
   */
  public static ProductSearchRepo productRepo(
      Resources resources, AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.productRepo(resources, asyncNetworkManager));
  }
}
