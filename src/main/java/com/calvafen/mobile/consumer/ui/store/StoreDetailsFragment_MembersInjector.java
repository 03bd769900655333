/*
 * Supplies the fragment's video helper from a provider. create wraps the provider, and each
 * injectMembers call fetches a helper and assigns it through injectVideoHelper.
 */
package com.calvafen.mobile.consumer.ui.store;

import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreDetailsFragment_MembersInjector implements MembersInjector<StoreDetailsFragment> {
  private final Provider<ProductImageVideoHelper> videoHelperProvider;

  public StoreDetailsFragment_MembersInjector(Provider<ProductImageVideoHelper> videoHelperProvider) {
    this.videoHelperProvider = videoHelperProvider;
  }

  public static MembersInjector<StoreDetailsFragment> create(
      Provider<ProductImageVideoHelper> videoHelperProvider) {
    return new StoreDetailsFragment_MembersInjector(videoHelperProvider);
  }

  @Override
  public void injectMembers(StoreDetailsFragment instance) {
    injectVideoHelper(instance, videoHelperProvider.get());
  }

  public static void injectVideoHelper(StoreDetailsFragment instance,
      ProductImageVideoHelper videoHelper) {
    // Assigns the field directly, so videoHelper must stay visible within the package for this to
    // compile.
    instance.videoHelper = videoHelper;
  }
}
