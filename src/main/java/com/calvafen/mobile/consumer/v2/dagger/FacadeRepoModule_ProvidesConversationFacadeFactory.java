/*
 * Converts a ConversationRepo into a ConversationFacade using the static
 * FacadeRepoModule.providesConversationFacade method. get pulls the repo from its provider on each
 * call and delegates to the static helper, which throws if the module returns null.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationFacade;
import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesConversationFacadeFactory
    implements Factory<ConversationFacade> {
  /**
   * The only dependency; the factory holds no other state, so nothing here is shared between
   * calls.
   */
  private final Provider<ConversationRepo> conversationRepoProvider;

  public FacadeRepoModule_ProvidesConversationFacadeFactory(
      Provider<ConversationRepo> conversationRepoProvider) {
    this.conversationRepoProvider = conversationRepoProvider;
  }

  @Override
  public ConversationFacade get() {
    // The repo is resolved at call time, so this factory can be constructed before any repo
    // exists.
    return providesConversationFacade(conversationRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesConversationFacadeFactory create(
      Provider<ConversationRepo> conversationRepoProvider) {
    return new FacadeRepoModule_ProvidesConversationFacadeFactory(conversationRepoProvider);
  }

  /**
   * Works without a factory object when a repo is already at hand. A null facade throws
   * NullPointerException rather than being returned.
   */
  public static ConversationFacade providesConversationFacade(
      ConversationRepo conversationRepo) {
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.providesConversationFacade(conversationRepo));
  }
}
