/*
 * Supplies a GoogleAdIDRepo by passing a Context, resolved from its provider on each get call, to
 * the static FacadeRepoModule.providesGoogleAdIDRepo.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.Context;

import com.calvafen.mobile.consumer.v2.data.repo.GoogleAdIDRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesGoogleAdIDRepoFactory implements Factory<GoogleAdIDRepo> {
  private final Provider<Context> contextProvider;

  public FacadeRepoModule_ProvidesGoogleAdIDRepoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleAdIDRepo get() {
    return providesGoogleAdIDRepo(contextProvider.get());
  }

  public static FacadeRepoModule_ProvidesGoogleAdIDRepoFactory create(Provider<Context> contextProvider) {
    return new FacadeRepoModule_ProvidesGoogleAdIDRepoFactory(contextProvider);
  }

  public static GoogleAdIDRepo providesGoogleAdIDRepo(Context context) {
    // A null repo from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesGoogleAdIDRepo(context));
  }
}
