/*
 * Sets the MessageInboxFacade field of a MessageDetailActivity from a Provider. On each call,
 * injectMembers asks the provider for an instance and writes it into the activity's
 * package-private field through injectMessageInboxFacade. That static method can also set the
 * field on its own, without a provider.
 */
package com.calvafen.mobile.consumer.ui.messageInbox;

import com.calvafen.mobile.consumer.v2.data.repo.messageInbox.MessageInboxFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageDetailActivity_MembersInjector implements MembersInjector<MessageDetailActivity> {
  private final Provider<MessageInboxFacade> messageInboxFacadeProvider;

  public MessageDetailActivity_MembersInjector(
      Provider<MessageInboxFacade> messageInboxFacadeProvider) {
    this.messageInboxFacadeProvider = messageInboxFacadeProvider;
  }

  public static MembersInjector<MessageDetailActivity> create(
      Provider<MessageInboxFacade> messageInboxFacadeProvider) {
    return new MessageDetailActivity_MembersInjector(
        messageInboxFacadeProvider);
  }

  @Override
  public void injectMembers(MessageDetailActivity instance) {
    // The provider is queried on every injection; whether each call returns the same facade
    // depends on its scope.
    injectMessageInboxFacade(instance, messageInboxFacadeProvider.get());
  }

  public static void injectMessageInboxFacade(MessageDetailActivity instance, MessageInboxFacade messageInboxFacade) {
    instance.messageInboxFacade = messageInboxFacade;
  }
}
