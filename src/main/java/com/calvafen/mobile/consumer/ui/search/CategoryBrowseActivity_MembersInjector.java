/*
 * Supplies CategoryBrowseActivity's categoriesFacade for Dagger: injectMembers gets an instance
 * from the stored Provider on each call and writes it into the package-visible field through the
 * static injectCategoriesFacade. CategoryBrowseActivity triggers this with AndroidInjection.inject
 * before super.onCreate, and onResume later uses the field for analytics.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.data.repo.categories.CategoriesFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryBrowseActivity_MembersInjector implements MembersInjector<CategoryBrowseActivity> {
  private final Provider<CategoriesFacade> categoriesFacadeProvider;

  public CategoryBrowseActivity_MembersInjector(Provider<CategoriesFacade> categoriesFacadeProvider) {
    this.categoriesFacadeProvider = categoriesFacadeProvider;
  }

  public static MembersInjector<CategoryBrowseActivity> create(Provider<CategoriesFacade> categoriesFacadeProvider) {
    return new CategoryBrowseActivity_MembersInjector(categoriesFacadeProvider);
  }

  @Override
  public void injectMembers(CategoryBrowseActivity instance) {
    injectCategoriesFacade(instance, categoriesFacadeProvider.get());
  }

  public static void injectCategoriesFacade(CategoryBrowseActivity instance, CategoriesFacade categoriesFacade) {
    instance.categoriesFacade = categoriesFacade;
  }
}
