/*
 * Dagger factory for CountriesRepo. get() asks both providers for a value each time and builds a
 * new repo, so nothing is cached here. create wraps the providers, and newInstance builds a repo
 * directly from ready values.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountriesRepo_Factory implements Factory<CountriesRepo> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<String> localeProvider;

  public CountriesRepo_Factory(Provider<Resources> resourcesProvider,
      Provider<String> localeProvider) {
    this.resourcesProvider = resourcesProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public CountriesRepo get() {
    return newInstance(resourcesProvider.get(), localeProvider.get());
  }

  public static CountriesRepo_Factory create(Provider<Resources> resourcesProvider,
      Provider<String> localeProvider) {
    return new CountriesRepo_Factory(resourcesProvider, localeProvider);
  }

  public static CountriesRepo newInstance(Resources resources, String localeLanguage) {
    return new CountriesRepo(resources, localeLanguage);
  }
}
