/*
 * Produces a QuizFacade by feeding a QuizRepo from its provider into
 * FacadeRepoModule.providesQuizFacade.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizFacade;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.QuizRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesQuizFacadeFactory implements Factory<QuizFacade> {
  private final Provider<QuizRepo> quizRepoProvider;

  public FacadeRepoModule_ProvidesQuizFacadeFactory(Provider<QuizRepo> quizRepoProvider) {
    this.quizRepoProvider = quizRepoProvider;
  }

  /**
   * Does both the repo lookup and the module call on each call; no facade is retained.
   */
  @Override
  public QuizFacade get() {
    return providesQuizFacade(quizRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesQuizFacadeFactory create(
      Provider<QuizRepo> quizRepoProvider) {
    return new FacadeRepoModule_ProvidesQuizFacadeFactory(quizRepoProvider);
  }

  /**
   * checkNotNullFromProvides turns a null module result into a NullPointerException.
   */
  public static QuizFacade providesQuizFacade(QuizRepo quizRepo) {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesQuizFacade(quizRepo));
  }
}
