/*
 * Supplies a LoyaltyRepo built from an AsyncNetworkManager. The module method is static, so this
 * factory holds no FacadeRepoModule instance and resolves only the one provider on each get().
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.loyalty.LoyaltyRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesLoyaltyRepoFactory implements Factory<LoyaltyRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesLoyaltyRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public LoyaltyRepo get() {
    // Each call resolves the network manager again and invokes the module again. Any reuse of the
    // same instance has to come from how that provider or this factory is wrapped.
    return providesLoyaltyRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesLoyaltyRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesLoyaltyRepoFactory(asyncNetworkManagerProvider);
  }

  public static LoyaltyRepo providesLoyaltyRepo(AsyncNetworkManager asyncNetworkManager) {
    // The static call needs no module object. A null return is turned into a NullPointerException
    // by the precondition check.
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.providesLoyaltyRepo(asyncNetworkManager));
  }
}
