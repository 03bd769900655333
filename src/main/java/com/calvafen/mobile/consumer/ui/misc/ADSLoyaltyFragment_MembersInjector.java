/*
 * Fills the two injected fields of an ADSLoyaltyFragment from providers. injectMembers first sets
 * the DaggerFragment's android injector through DaggerFragment_MembersInjector, then sets
 * adsWrapper through injectAdsWrapper. Both providers are asked again on every call, so whether
 * the same ADSWrapper comes back depends on its provider's scope.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.ADSWrapper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ADSLoyaltyFragment_MembersInjector implements MembersInjector<ADSLoyaltyFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ADSWrapper> adsWrapperProvider;

  public ADSLoyaltyFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ADSWrapper> adsWrapperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.adsWrapperProvider = adsWrapperProvider;
  }

  public static MembersInjector<ADSLoyaltyFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ADSWrapper> adsWrapperProvider) {
    return new ADSLoyaltyFragment_MembersInjector(
        androidInjectorProvider,
        adsWrapperProvider);
  }

  @Override
  public void injectMembers(ADSLoyaltyFragment instance) {
    // The superclass's field is filled first, then this class's own field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAdsWrapper(instance, adsWrapperProvider.get());
  }

  public static void injectAdsWrapper(ADSLoyaltyFragment instance, ADSWrapper adsWrapper) {
    instance.adsWrapper = adsWrapper;
  }
}
