/*
 * Produces a ConversationRepo from an AsyncNetworkManager through the static
 * FacadeRepoModule.providesConversationRepo method. The network manager is read from its provider
 * each time get runs. The static helper then null-checks the module's repo before returning it.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesConversationRepoFactory
    implements Factory<ConversationRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesConversationRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    // The provider is stored and not called, so constructing the factory does not build a network
    // manager.
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public ConversationRepo get() {
    // Every call asks the provider again; reusing one network manager is up to the provider, not
    // this class.
    return providesConversationRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesConversationRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesConversationRepoFactory(asyncNetworkManagerProvider);
  }

  /**
   * Callable directly with a network manager; a null repo from the module surfaces as a
   * NullPointerException.
   */
  public static ConversationRepo providesConversationRepo(AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.providesConversationRepo(asyncNetworkManager));
  }
}
