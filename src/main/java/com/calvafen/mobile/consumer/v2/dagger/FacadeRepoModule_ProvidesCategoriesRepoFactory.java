/*
 * Produces a CategoriesRepo from an AsyncNetworkManager through the static
 * FacadeRepoModule.providesCategoriesRepo method. The network manager is taken from its provider
 * on each get and forwarded to the static helper, which enforces a non-null repo.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesCategoriesRepoFactory
    implements Factory<CategoriesRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesCategoriesRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public CategoriesRepo get() {
    // Each call can produce a separate repo; any sharing has to come from the scoping around this
    // factory.
    return providesCategoriesRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesCategoriesRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesCategoriesRepoFactory(asyncNetworkManagerProvider);
  }

  /**
   * Only the network manager is needed; the module method is static, so no module object is
   * involved.
   */
  public static CategoriesRepo providesCategoriesRepo(
      AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.providesCategoriesRepo(asyncNetworkManager));
  }
}
