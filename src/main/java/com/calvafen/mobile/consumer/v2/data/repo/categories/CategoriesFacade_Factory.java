/*
 * Dagger factory that builds a new CategoriesFacade on each get(), taking its CategoriesRepo from
 * the provider at that moment. create wraps a provider, while newInstance builds the facade from a
 * repo already in hand.
 */
package com.calvafen.mobile.consumer.v2.data.repo.categories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesFacade_Factory implements Factory<CategoriesFacade> {
  private final Provider<CategoriesRepo> categoriesRepoProvider;

  public CategoriesFacade_Factory(Provider<CategoriesRepo> categoriesRepoProvider) {
    this.categoriesRepoProvider = categoriesRepoProvider;
  }

  @Override
  public CategoriesFacade get() {
    return newInstance(categoriesRepoProvider.get());
  }

  public static CategoriesFacade_Factory create(
      Provider<CategoriesRepo> categoriesRepoProvider) {
    return new CategoriesFacade_Factory(categoriesRepoProvider);
  }

  public static CategoriesFacade newInstance(CategoriesRepo categoriesRepo) {
    return new CategoriesFacade(categoriesRepo);
  }
}
