/*
 * Dagger members injector for CollectionsPDPDialogFragment's collectionFacade field. create wraps
 * a CollectionFacade provider in a new injector. injectMembers calls the provider once per
 * injection and passes the result to the static injectCollectionFacade. That method writes the
 * package-visible field directly, so the field must stay non-private for this to compile.
 */
package com.calvafen.mobile.consumer.ui.collections;

import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionsPDPDialogFragment_MembersInjector implements MembersInjector<CollectionsPDPDialogFragment> {
  private final Provider<CollectionFacade> collectionFacadeProvider;

  public CollectionsPDPDialogFragment_MembersInjector(
      Provider<CollectionFacade> collectionFacadeProvider) {
    this.collectionFacadeProvider = collectionFacadeProvider;
  }

  public static MembersInjector<CollectionsPDPDialogFragment> create(
      Provider<CollectionFacade> collectionFacadeProvider) {
    return new CollectionsPDPDialogFragment_MembersInjector(
        collectionFacadeProvider);
  }

  @Override
  public void injectMembers(CollectionsPDPDialogFragment instance) {
    injectCollectionFacade(instance, collectionFacadeProvider.get());
  }

  public static void injectCollectionFacade(CollectionsPDPDialogFragment instance, CollectionFacade collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }
}
