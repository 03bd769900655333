/*
 * Builds QuizFacade instances for Dagger: create wraps a QuizRepo provider, and get passes that
 * provider's repo through newInstance.
 */
package com.calvafen.mobile.consumer.v2.data.repo.quiz;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuizFacade_Factory implements Factory<QuizFacade> {
  private final Provider<QuizRepo> quizRepoProvider;

  public QuizFacade_Factory(Provider<QuizRepo> quizRepoProvider) {
    this.quizRepoProvider = quizRepoProvider;
  }

  @Override
  public QuizFacade get() {
    // The provider is asked on every call, so it decides whether facades share one QuizRepo.
    return newInstance(quizRepoProvider.get());
  }

  public static QuizFacade_Factory create(Provider<QuizRepo> quizRepoProvider) {
    return new QuizFacade_Factory(quizRepoProvider);
  }

  /** Proxies {@link QuizFacade#QuizFacade(QuizRepo)}. */
  public static QuizFacade newInstance(QuizRepo quiz) {
    return new QuizFacade(quiz);
  }
}
