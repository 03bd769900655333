/*
 * Dagger members injector for CreatePDPCollectionDialogFragment's collectionFacade field. create
 * wraps a CollectionFacade provider in a new injector. injectMembers asks the provider for a value
 * on every call and hands it to the static injectCollectionFacade. That method assigns the
 * package-visible field directly, which is why the field cannot be private.
 */
package com.calvafen.mobile.consumer.ui.collections;

import com.calvafen.mobile.consumer.v2.data.repo.collections.CollectionFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatePDPCollectionDialogFragment_MembersInjector implements MembersInjector<CreatePDPCollectionDialogFragment> {
  private final Provider<CollectionFacade> collectionFacadeProvider;

  public CreatePDPCollectionDialogFragment_MembersInjector(
      Provider<CollectionFacade> collectionFacadeProvider) {
    this.collectionFacadeProvider = collectionFacadeProvider;
  }

  public static MembersInjector<CreatePDPCollectionDialogFragment> create(
      Provider<CollectionFacade> collectionFacadeProvider) {
    return new CreatePDPCollectionDialogFragment_MembersInjector(
        collectionFacadeProvider);
  }

  @Override
  public void injectMembers(CreatePDPCollectionDialogFragment instance) {
    injectCollectionFacade(instance, collectionFacadeProvider.get());
  }

  public static void injectCollectionFacade(CreatePDPCollectionDialogFragment instance, CollectionFacade collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }
}
