/*
 * Maps a CategoriesRepo to a CategoriesFacade via the static
 * FacadeRepoModule.providesCategoriesFacade method, so no module instance is needed. get reads the
 * repo provider on each call and passes the repo to the static helper, which fails on a null
 * result.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesCategoriesFacadeFactory
    implements Factory<CategoriesFacade> {
  private final Provider<CategoriesRepo> categoriesRepoProvider;

  public FacadeRepoModule_ProvidesCategoriesFacadeFactory(
      Provider<CategoriesRepo> categoriesRepoProvider) {
    this.categoriesRepoProvider = categoriesRepoProvider;
  }

  @Override
  public CategoriesFacade get() {
    // The repo is requested here, not in the constructor, so building the factory does not trigger
    // creation of the repo.
    return providesCategoriesFacade(categoriesRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesCategoriesFacadeFactory create(
      Provider<CategoriesRepo> categoriesRepoProvider) {
    return new FacadeRepoModule_ProvidesCategoriesFacadeFactory(categoriesRepoProvider);
  }

  /**
   * Throws NullPointerException when the module yields null, instead of letting a null facade
   * reach injection sites.
   */
  public static CategoriesFacade providesCategoriesFacade(CategoriesRepo categoriesRepo) {
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.providesCategoriesFacade(categoriesRepo));
  }
}
