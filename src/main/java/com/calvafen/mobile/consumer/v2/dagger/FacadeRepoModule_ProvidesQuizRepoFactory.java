/*
 * Produces a QuizRepo from an AsyncNetworkManager through FacadeRepoModule.providesQuizRepo. As a
 * Factory of QuizRepo, it fits the provider slot of the quiz facade factory.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesQuizRepoFactory implements Factory<QuizRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public FacadeRepoModule_ProvidesQuizRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  /**
   * Reads the network manager provider on each call and keeps no repo.
   */
  @Override
  public QuizRepo get() {
    return providesQuizRepo(asyncNetworkManagerProvider.get());
  }

  public static FacadeRepoModule_ProvidesQuizRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new FacadeRepoModule_ProvidesQuizRepoFactory(asyncNetworkManagerProvider);
  }

  /**
   * Can be used directly when a manager is already at hand; rejects a null module result with
   * NullPointerException.
   */
  public static QuizRepo providesQuizRepo(AsyncNetworkManager asyncNetworkManager) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesQuizRepo(asyncNetworkManager));
  }
}
