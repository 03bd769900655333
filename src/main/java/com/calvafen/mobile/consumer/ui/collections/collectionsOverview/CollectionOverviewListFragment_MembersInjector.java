/*
 * Sets CollectionOverviewListFragment's collection facade field from a provider; injectMembers
 * gets one value for each call and hands it to the static setter, which can also be used by
 * itself.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionOverviewListFragment_MembersInjector implements MembersInjector<CollectionOverviewListFragment> {
  private final Provider<CollectionFacade> collectionFacadeProvider;

  public CollectionOverviewListFragment_MembersInjector(
      Provider<CollectionFacade> collectionFacadeProvider) {
    this.collectionFacadeProvider = collectionFacadeProvider;
  }

  public static MembersInjector<CollectionOverviewListFragment> create(
      Provider<CollectionFacade> collectionFacadeProvider) {
    return new CollectionOverviewListFragment_MembersInjector(
        collectionFacadeProvider);
  }

  @Override
  public void injectMembers(CollectionOverviewListFragment instance) {
    // Reads the provider only now, so the fragment's facade is null until injection runs in
    // onAttach.
    injectCollectionFacade(instance, collectionFacadeProvider.get());
  }

  public static void injectCollectionFacade(CollectionOverviewListFragment instance, CollectionFacade collectionFacade) {
    // Writes the field directly, which requires the fragment's field to be visible inside this
    // package.
    instance.collectionFacade = collectionFacade;
  }
}
