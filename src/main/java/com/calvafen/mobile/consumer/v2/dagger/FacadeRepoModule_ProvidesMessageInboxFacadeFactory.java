/*
 * Supplies a MessageInboxFacade by passing a CachingRepoFactory to a static method on
 * FacadeRepoModule. Because that method is static, no module instance is stored; the
 * CachingRepoFactory provider is the only state.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;
import com.calvafen.mobile.consumer.v2.data.repo.messageInbox.MessageInboxFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesMessageInboxFacadeFactory implements Factory<MessageInboxFacade> {
  private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

  public FacadeRepoModule_ProvidesMessageInboxFacadeFactory(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
  }

  @Override
  public MessageInboxFacade get() {
    // The CachingRepoFactory is resolved on every get(), and this factory keeps no result of its
    // own.
    return providesMessageInboxFacade(cachingRepoFactoryProvider.get());
  }

  public static FacadeRepoModule_ProvidesMessageInboxFacadeFactory create(
      Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
    return new FacadeRepoModule_ProvidesMessageInboxFacadeFactory(cachingRepoFactoryProvider);
  }

  public static MessageInboxFacade providesMessageInboxFacade(
      CachingRepoFactory cachingRepoFactory) {
    // Throws a NullPointerException if FacadeRepoModule.providesMessageInboxFacade returns null.
    // Otherwise the module's result is returned unchanged.
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.providesMessageInboxFacade(cachingRepoFactory));
  }
}
