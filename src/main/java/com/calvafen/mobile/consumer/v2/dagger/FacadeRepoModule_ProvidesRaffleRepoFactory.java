/*
 * Produces a RaffleRepo from an AsyncNetworkManager through FacadeRepoModule.providesRaffleRepo.
 * Being a Factory of RaffleRepo, an instance can be the provider given to the raffle facade
 * factory.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.raffle.RaffleRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesRaffleRepoFactory implements Factory<RaffleRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesRaffleRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  /**
   * Runs the provider lookup and the module call on every invocation; nothing is cached.
   */
  @Override
  public RaffleRepo get() {
    return providesRaffleRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesRaffleRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesRaffleRepoFactory(asyncNetworkManagerProvider);
  }

  /**
   * checkNotNullFromProvides rejects a null module result with NullPointerException.
   */
  public static RaffleRepo providesRaffleRepo(AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesRaffleRepo(asyncNetworkManager));
  }
}
