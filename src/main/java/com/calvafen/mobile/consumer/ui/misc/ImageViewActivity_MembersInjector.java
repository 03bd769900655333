/*
 * Sets ImageViewActivity's productImageVideoHelper field from a Provider. injectMembers asks the
 * provider for a helper on each call and passes it to the static setter, which can also be called
 * directly with a helper that already exists.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ImageViewActivity_MembersInjector implements MembersInjector<ImageViewActivity> {
  /**
   * The provider is stored as is and only asked for a value when injectMembers runs.
   */
  private final Provider<ProductImageVideoHelper> productImageVideoHelperProvider;

  public ImageViewActivity_MembersInjector(
      Provider<ProductImageVideoHelper> productImageVideoHelperProvider) {
    this.productImageVideoHelperProvider = productImageVideoHelperProvider;
  }

  public static MembersInjector<ImageViewActivity> create(
      Provider<ProductImageVideoHelper> productImageVideoHelperProvider) {
    return new ImageViewActivity_MembersInjector(productImageVideoHelperProvider);
  }

  @Override
  public void injectMembers(ImageViewActivity instance) {
    injectProductImageVideoHelper(instance, productImageVideoHelperProvider.get());
  }

  @SuppressWarnings("IncorrectAnnotationsMethodTypes")
  public static void injectProductImageVideoHelper(ImageViewActivity instance,
      ProductImageVideoHelper productImageVideoHelper) {
    // Writes the activity's non-private field directly, which only works from the same package.
    instance.productImageVideoHelper = productImageVideoHelper;
  }
}
