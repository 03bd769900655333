/*
 * Supplies a PSRepo built from an AsyncNetworkManager through a static method on FacadeRepoModule.
 * The resulting PSRepo is the type the PSFacade factory's provider asks for.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesPSRepoFactory implements Factory<PSRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesPSRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public PSRepo get() {
    // Every call resolves the network manager and invokes the module again, and no instance is
    // cached here.
    return providesPSRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesPSRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesPSRepoFactory(asyncNetworkManagerProvider);
  }

  public static PSRepo providesPSRepo(AsyncNetworkManager asyncNetworkManager) {
    // A null return from FacadeRepoModule.providesPSRepo becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesPSRepo(asyncNetworkManager));
  }
}
