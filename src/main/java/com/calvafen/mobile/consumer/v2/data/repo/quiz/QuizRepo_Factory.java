/*
 * Builds QuizRepo instances for Dagger: create stores an AsyncNetworkManager provider, and each
 * get call takes a manager from it and hands it through newInstance to the constructor.
 */
package com.calvafen.mobile.consumer.v2.data.repo.quiz;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuizRepo_Factory implements Factory<QuizRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public QuizRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  @Override
  public QuizRepo get() {
    // Each QuizRepo made here starts with its own empty request-tag lists, so its
    // cancelAllNetworkRequests cancels only requests sent through that instance.
    return newInstance(asyncNetworkManagerProvider.get());
  }

  public static QuizRepo_Factory create(Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new QuizRepo_Factory(asyncNetworkManagerProvider);
  }

  /** Proxies {@link QuizRepo#QuizRepo(AsyncNetworkManager)}. */
  public static QuizRepo newInstance(AsyncNetworkManager asyncNetworkManager) {
    return new QuizRepo(asyncNetworkManager);
  }
}
