/*
 * Sets categoriesFacade on a CategoryBrowseFragment, taking the value from a Provider each time
 * members are injected.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryBrowseFragment_MembersInjector implements MembersInjector<CategoryBrowseFragment> {
  private final Provider<CategoriesFacade> categoriesFacadeProvider;

  public CategoryBrowseFragment_MembersInjector(
      Provider<CategoriesFacade> categoriesFacadeProvider) {
    this.categoriesFacadeProvider = categoriesFacadeProvider;
  }

  public static MembersInjector<CategoryBrowseFragment> create(
      Provider<CategoriesFacade> categoriesFacadeProvider) {
    return new CategoryBrowseFragment_MembersInjector(categoriesFacadeProvider);
  }

  @Override
  public void injectMembers(CategoryBrowseFragment instance) {
    // The provider is asked again on every call, so whether fragments share one facade depends on
    // the provider's scope.
    injectCategoriesFacade(instance, categoriesFacadeProvider.get());
  }

  public static void injectCategoriesFacade(CategoryBrowseFragment instance,
      CategoriesFacade categoriesFacade) {
    // Plain field write, which works because the fragment's field is package-private and both
    // classes are in the same package.
    instance.categoriesFacade = categoriesFacade;
  }
}
