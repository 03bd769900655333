/*
 * Builds a PromotionsFacade from a PromotionsRepo supplied by its provider, through
 * FacadeRepoModule.providesPromotionsFacade. FacadeRepoModule_ProvidesPromotionsRepoFactory is a
 * Factory of that repo type, so it can serve as the provider here.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.promotions.PromotionsFacade;
import com.calvafen.mobile.consumer.promotions.PromotionsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesPromotionsFacadeFactory implements Factory<PromotionsFacade> {
  private final Provider<PromotionsRepo> promotionsRepoProvider;

  public FacadeRepoModule_ProvidesPromotionsFacadeFactory(
      Provider<PromotionsRepo> promotionsRepoProvider) {
    this.promotionsRepoProvider = promotionsRepoProvider;
  }

  /**
   * Looks up the repo anew and builds through the module method on each call; nothing is memoised
   * here.
   */
  @Override
  public PromotionsFacade get() {
    return providesPromotionsFacade(promotionsRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesPromotionsFacadeFactory create(
      Provider<PromotionsRepo> promotionsRepoProvider) {
    return new FacadeRepoModule_ProvidesPromotionsFacadeFactory(promotionsRepoProvider);
  }

  public static PromotionsFacade providesPromotionsFacade(PromotionsRepo promotionsRepo) {
    // Throws NullPointerException through checkNotNullFromProvides when the module returns null.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesPromotionsFacade(promotionsRepo));
  }
}
