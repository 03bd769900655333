/*
 * Sets CollectionOverviewActivity's collection facade field from a provider; injectMembers reads
 * the provider once for each call and passes the value to the static setter, which can also be
 * used on its own.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionOverviewActivity_MembersInjector implements MembersInjector<CollectionOverviewActivity> {
  private final Provider<CollectionFacade> collectionFacadeProvider;

  public CollectionOverviewActivity_MembersInjector(
      Provider<CollectionFacade> collectionFacadeProvider) {
    this.collectionFacadeProvider = collectionFacadeProvider;
  }

  public static MembersInjector<CollectionOverviewActivity> create(
      Provider<CollectionFacade> collectionFacadeProvider) {
    return new CollectionOverviewActivity_MembersInjector(
        collectionFacadeProvider);
  }

  @Override
  public void injectMembers(CollectionOverviewActivity instance) {
    // The provider is asked at injection time, so each injected activity gets whatever the
    // provider's binding returns then.
    injectCollectionFacade(instance, collectionFacadeProvider.get());
  }

  public static void injectCollectionFacade(CollectionOverviewActivity instance, CollectionFacade collectionFacade) {
    // A direct field write, so the activity's field must be visible inside this package.
    instance.collectionFacade = collectionFacade;
  }
}
