/*
 * Dagger factory that builds a PromotionsFacade, taking the PromotionsRepo from its provider when
 * get() is called.
 */
package com.calvafen.mobile.consumer.promotions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromotionsFacade_Factory implements Factory<PromotionsFacade> {
  private final Provider<PromotionsRepo> promotionsRepoProvider;

  public PromotionsFacade_Factory(Provider<PromotionsRepo> promotionsRepoProvider) {
    this.promotionsRepoProvider = promotionsRepoProvider;
  }

  @Override
  public PromotionsFacade get() {
    // Each call constructs a new facade, so the facades it returns do not share saved-promotion
    // lists.
    return newInstance(promotionsRepoProvider.get());
  }

  public static PromotionsFacade_Factory create(Provider<PromotionsRepo> promotionsRepoProvider) {
    return new PromotionsFacade_Factory(promotionsRepoProvider);
  }

  public static PromotionsFacade newInstance(PromotionsRepo promotionsRepo) {
    return new PromotionsFacade(promotionsRepo);
  }
}
