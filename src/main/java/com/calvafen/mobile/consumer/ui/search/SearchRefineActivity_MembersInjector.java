/*
 * Sets productSearchRepo on a SearchRefineActivity from a Provider each time members are injected.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.data.repo.product.ProductSearchRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchRefineActivity_MembersInjector implements MembersInjector<SearchRefineActivity> {
  private final Provider<ProductSearchRepo> productSearchRepoProvider;

  public SearchRefineActivity_MembersInjector(
      Provider<ProductSearchRepo> productSearchRepoProvider) {
    this.productSearchRepoProvider = productSearchRepoProvider;
  }

  public static MembersInjector<SearchRefineActivity> create(
      Provider<ProductSearchRepo> productSearchRepoProvider) {
    return new SearchRefineActivity_MembersInjector(productSearchRepoProvider);
  }

  @Override
  public void injectMembers(SearchRefineActivity instance) {
    // The provider is asked again on every call, so sharing depends on its scope.
    injectProductSearchRepo(instance, productSearchRepoProvider.get());
  }

  public static void injectProductSearchRepo(SearchRefineActivity instance,
      ProductSearchRepo productSearchRepo) {
    // Plain field write, so the activity's field has to be visible within this package.
    instance.productSearchRepo = productSearchRepo;
  }
}
