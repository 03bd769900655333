/*
 * Dagger factory for IntroImagesFacade that pulls each constructor argument from its own Provider.
 * Every get() call asks each provider for a fresh value and builds a new facade. The static
 * newInstance keeps direct construction in one place.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroImagesFacade_Factory implements Factory<IntroImagesFacade> {
  private final Provider<ImageRepo> imageRepoProvider;

  private final Provider<String> merchantIdProvider;

  private final Provider<String> envProvider;

  private final Provider<String> regionProvider;

  private final Provider<String> imageSizeProvider;

  private final Provider<Boolean> cacheImagesProvider;

  public IntroImagesFacade_Factory(
      Provider<ImageRepo> imageRepoProvider,
      Provider<String> merchantIdProvider,
      Provider<String> envProvider,
      Provider<String> regionProvider,
      Provider<String> imageSizeProvider,
      Provider<Boolean> cacheImagesProvider) {
    this.imageRepoProvider = imageRepoProvider;
    this.merchantIdProvider = merchantIdProvider;
    this.envProvider = envProvider;
    this.regionProvider = regionProvider;
    this.imageSizeProvider = imageSizeProvider;
    this.cacheImagesProvider = cacheImagesProvider;
  }

  /**
   * The Boolean from cacheImagesProvider is unboxed into the boolean parameter, so a provider that
   * returns null throws NullPointerException here.
   */
  @Override
  public IntroImagesFacade get() {
    return newInstance(
        imageRepoProvider.get(),
        merchantIdProvider.get(),
        envProvider.get(),
        regionProvider.get(),
        imageSizeProvider.get(),
        cacheImagesProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get() is called.
   */
  public static IntroImagesFacade_Factory create(
      Provider<ImageRepo> imageRepoProvider,
      Provider<String> merchantIdProvider,
      Provider<String> envProvider,
      Provider<String> regionProvider,
      Provider<String> imageSizeProvider,
      Provider<Boolean> cacheImagesProvider) {
    return new IntroImagesFacade_Factory(
        imageRepoProvider,
        merchantIdProvider,
        envProvider,
        regionProvider,
        imageSizeProvider,
        cacheImagesProvider);
  }

  /**
   * Passes its arguments to the constructor in the same order. A change to the constructor
   * signature has to be made here and in get() as well.
   */
  public static IntroImagesFacade newInstance(
      ImageRepo imageRepo,
      String merchantId,
      String env,
      String region,
      String imageSize,
      boolean cacheImages) {
    return new IntroImagesFacade(
        imageRepo, merchantId, env, region, imageSize, cacheImages);
  }
}
