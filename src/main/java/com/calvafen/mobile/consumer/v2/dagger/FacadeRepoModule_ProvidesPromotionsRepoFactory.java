/*
 * Turns an AsyncNetworkManager from its provider into a PromotionsRepo through
 * FacadeRepoModule.providesPromotionsRepo. Because it implements Factory of PromotionsRepo, it can
 * be passed as the provider argument of the promotions facade factory.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.promotions.PromotionsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesPromotionsRepoFactory implements Factory<PromotionsRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesPromotionsRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  /**
   * Does the provider lookup and then the module call on every invocation, with no stored result.
   */
  @Override
  public PromotionsRepo get() {
    return providesPromotionsRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesPromotionsRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesPromotionsRepoFactory(asyncNetworkManagerProvider);
  }

  /**
   * Can be called without a factory instance; a null return from the module becomes a
   * NullPointerException.
   */
  public static PromotionsRepo providesPromotionsRepo(
      AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesPromotionsRepo(asyncNetworkManager));
  }
}
