/*
 * Dagger factory that builds a ConversationRepo from a Provider of AsyncNetworkManager. Each get()
 * call asks the provider for a manager and constructs a new repo. create wraps a provider in a
 * factory, and newInstance builds a repo directly from a manager.
 */
package com.calvafen.mobile.consumer.v2.data.repo.conversations;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationRepo_Factory implements Factory<ConversationRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public ConversationRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public ConversationRepo get() {
    // The provider is queried on every get(), so whether repos share a manager depends on that
    // provider.
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static ConversationRepo_Factory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new ConversationRepo_Factory(asyncNetworkManagerProvider);
  }

  public static ConversationRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new ConversationRepo(asyncNetworkManager);
  }
}
