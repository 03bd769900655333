/*
 * Sets the ADSWrapper field of an AdsLoyaltyActivity. On each call, injectMembers asks the
 * provider for an instance and writes it into the activity's package-private field through
 * injectAdsWrapper, which can also be called directly.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.ADSWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdsLoyaltyActivity_MembersInjector implements MembersInjector<AdsLoyaltyActivity> {
  private final Provider<ADSWrapper> adsWrapperProvider;

  public AdsLoyaltyActivity_MembersInjector(
      Provider<ADSWrapper> adsWrapperProvider) {
    this.adsWrapperProvider = adsWrapperProvider;
  }

  public static MembersInjector<AdsLoyaltyActivity> create(
      Provider<ADSWrapper> adsWrapperProvider) {
    return new AdsLoyaltyActivity_MembersInjector(
        adsWrapperProvider);
  }

  @Override
  public void injectMembers(AdsLoyaltyActivity instance) {
    injectAdsWrapper(instance, adsWrapperProvider.get());
  }

  public static void injectAdsWrapper(AdsLoyaltyActivity instance, ADSWrapper adsWrapper) {
    instance.adsWrapper = adsWrapper;
  }
}
