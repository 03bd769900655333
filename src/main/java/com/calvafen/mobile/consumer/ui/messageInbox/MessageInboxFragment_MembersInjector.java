/*
 * Sets the MessageInboxFacade field of a MessageInboxFragment from a Provider. On each call,
 * injectMembers asks the provider for an instance and writes it into the fragment's
 * package-private field through injectMessageInboxFacade. That static method can also set the
 * field on its own.
 */
package com.calvafen.mobile.consumer.ui.messageInbox;

import com.calvafen.mobile.consumer.v2.data.repo.messageInbox.MessageInboxFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageInboxFragment_MembersInjector implements MembersInjector<MessageInboxFragment> {
  private final Provider<MessageInboxFacade> messageInboxFacadeProvider;

  public MessageInboxFragment_MembersInjector(
      Provider<MessageInboxFacade> messageInboxFacadeProvider) {
    this.messageInboxFacadeProvider = messageInboxFacadeProvider;
  }

  public static MembersInjector<MessageInboxFragment> create(
      Provider<MessageInboxFacade> messageInboxFacadeProvider) {
    return new MessageInboxFragment_MembersInjector(
        messageInboxFacadeProvider);
  }

  @Override
  public void injectMembers(MessageInboxFragment instance) {
    injectMessageInboxFacade(instance, messageInboxFacadeProvider.get());
  }

  public static void injectMessageInboxFacade(MessageInboxFragment instance, MessageInboxFacade messageInboxFacade) {
    instance.messageInboxFacade = messageInboxFacade;
  }
}
