/*
 * Supplies an ImageRepo through the instance method providesImageRepo on a FacadeRepoModule
 * object, with an AsyncNetworkManager resolved on each get call. The module object is passed in at
 * construction rather than reached statically, so create needs it alongside the provider.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.ImageRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesImageRepoFactory implements Factory<ImageRepo> {
  /**
   * The same module object handles every get call made on this factory.
   */
  private final FacadeRepoModule module;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesImageRepoFactory(FacadeRepoModule module,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.module = module;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public ImageRepo get() {
    return providesImageRepo(module, asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesImageRepoFactory create(FacadeRepoModule module,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesImageRepoFactory(module, asyncNetworkManagerProvider);
  }

  public static ImageRepo providesImageRepo(FacadeRepoModule instance,
      AsyncNetworkManager asyncNetworkManager) {
    // Delegates to the given module instance; a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesImageRepo(asyncNetworkManager));
  }
}
