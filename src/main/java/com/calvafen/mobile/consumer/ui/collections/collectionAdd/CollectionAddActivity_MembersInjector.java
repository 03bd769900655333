/*
 * Dagger members injector for CollectionAddActivity's collectionFacade field. create wraps a
 * CollectionFacade provider in a new injector. injectMembers takes one value from the provider per
 * call and passes it to the static injectCollectionFacade. That method writes the package-visible
 * field directly, so the field must not be private.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionAdd;

import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionAddActivity_MembersInjector implements MembersInjector<CollectionAddActivity> {
  private final Provider<CollectionFacade> collectionFacadeProvider;

  public CollectionAddActivity_MembersInjector(
      Provider<CollectionFacade> collectionFacadeProvider) {
    this.collectionFacadeProvider = collectionFacadeProvider;
  }

  public static MembersInjector<CollectionAddActivity> create(
      Provider<CollectionFacade> collectionFacadeProvider) {
    return new CollectionAddActivity_MembersInjector(
        collectionFacadeProvider);
  }

  @Override
  public void injectMembers(CollectionAddActivity instance) {
    injectCollectionFacade(instance, collectionFacadeProvider.get());
  }

  public static void injectCollectionFacade(CollectionAddActivity instance, CollectionFacade collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }
}
