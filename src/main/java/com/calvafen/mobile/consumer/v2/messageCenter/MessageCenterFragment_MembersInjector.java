/*
 * Supplies MessageCenterFragment's conversationFacade field from a Provider. The create method
 * wraps the provider, and injectMembers fetches an instance and assigns it through
 * injectConversationFacade.
 */
package com.calvafen.mobile.consumer.v2.messageCenter;

import com.calvafen.mobile.consumer.v2.data.repo.conversations.ConversationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageCenterFragment_MembersInjector
    implements MembersInjector<MessageCenterFragment> {
  private final Provider<ConversationFacade> conversationFacadeProvider;

  public MessageCenterFragment_MembersInjector(
      Provider<ConversationFacade> conversationFacadeProvider) {
    this.conversationFacadeProvider = conversationFacadeProvider;
  }

  public static MembersInjector<MessageCenterFragment> create(
      Provider<ConversationFacade> conversationFacadeProvider) {
    return new MessageCenterFragment_MembersInjector(conversationFacadeProvider);
  }

  @Override
  public void injectMembers(MessageCenterFragment instance) {
    // Calls get once per injection, so how many facade instances exist depends on the provider's
    // scope.
    injectConversationFacade(instance, conversationFacadeProvider.get());
  }

  public static void injectConversationFacade(
      MessageCenterFragment instance,
      ConversationFacade conversationFacade) {
    // Writes the package-private field directly, so this class must stay in the fragment's
    // package.
    instance.conversationFacade = conversationFacade;
  }
}
