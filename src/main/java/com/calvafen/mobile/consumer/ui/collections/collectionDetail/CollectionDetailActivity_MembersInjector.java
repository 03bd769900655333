/*
 * Dagger members injector for CollectionDetailActivity's collectionFacade field. create wraps a
 * CollectionFacade provider in a new injector. injectMembers gets one value from the provider on
 * each call and passes it to the static injectCollectionFacade. That method assigns the
 * package-visible field directly, so the field has to stay non-private.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionDetail;

import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionDetailActivity_MembersInjector implements MembersInjector<CollectionDetailActivity> {
  private final Provider<CollectionFacade> collectionFacadeProvider;

  public CollectionDetailActivity_MembersInjector(
      Provider<CollectionFacade> collectionFacadeProvider) {
    this.collectionFacadeProvider = collectionFacadeProvider;
  }

  public static MembersInjector<CollectionDetailActivity> create(
      Provider<CollectionFacade> collectionFacadeProvider) {
    return new CollectionDetailActivity_MembersInjector(
        collectionFacadeProvider);
  }

  @Override
  public void injectMembers(CollectionDetailActivity instance) {
    injectCollectionFacade(instance, collectionFacadeProvider.get());
  }

  public static void injectCollectionFacade(CollectionDetailActivity instance, CollectionFacade collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }
}
