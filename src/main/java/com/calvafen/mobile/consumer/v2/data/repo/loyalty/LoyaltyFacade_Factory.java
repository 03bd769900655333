/*
 * Dagger factory that builds LoyaltyFacade from a LoyaltyRepo provider and a reward-list provider.
 * Each get() call asks both providers again, so whether instances are shared depends on how those
 * providers are scoped. newInstance builds a facade directly from ready-made dependencies.
 */
package com.calvafen.mobile.consumer.v2.data.repo.loyalty;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoyaltyRewardsModel;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class LoyaltyFacade_Factory implements Factory<LoyaltyFacade> {
  private final Provider<LoyaltyRepo> loyaltyRepoProvider;

  private final Provider<List<LoyaltyRewardsModel>> rewardListProvider;

  public LoyaltyFacade_Factory(Provider<LoyaltyRepo> loyaltyRepoProvider,
      Provider<List<LoyaltyRewardsModel>> rewardListProvider) {
    this.loyaltyRepoProvider = loyaltyRepoProvider;
    this.rewardListProvider = rewardListProvider;
  }

  @Override
  public LoyaltyFacade get() {
    // Pulls fresh values from both providers on every call, then delegates to newInstance.
    return newInstance(loyaltyRepoProvider.get(), rewardListProvider.get());
  }

  public static LoyaltyFacade_Factory create(Provider<LoyaltyRepo> loyaltyRepoProvider,
      Provider<List<LoyaltyRewardsModel>> rewardListProvider) {
    return new LoyaltyFacade_Factory(loyaltyRepoProvider, rewardListProvider);
  }

  public static LoyaltyFacade newInstance(LoyaltyRepo loyaltyRepo,
      List<LoyaltyRewardsModel> rewardList) {
    return new LoyaltyFacade(loyaltyRepo, rewardList);
  }
}
