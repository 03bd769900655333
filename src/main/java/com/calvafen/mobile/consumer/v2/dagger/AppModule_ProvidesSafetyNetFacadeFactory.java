/*
 * Adapts AppModule.providesSafetyNetFacade to a Dagger Factory: get() resolves a Context from its
 * provider and passes it to the module, which wraps a SafetyNet client for that context. A null
 * result makes the static helper throw NullPointerException.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.Context;

import com.calvafen.mobile.consumer.v2.data.repo.SafetyNetFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSafetyNetFacadeFactory implements Factory<SafetyNetFacade> {
  private final AppModule module;

  /**
   * Looked up on each get() call, so every facade is built from whatever the Context binding
   * returns at that moment.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesSafetyNetFacadeFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SafetyNetFacade get() {
    return providesSafetyNetFacade(module, contextProvider.get());
  }

  public static AppModule_ProvidesSafetyNetFacadeFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesSafetyNetFacadeFactory(module, contextProvider);
  }

  public static SafetyNetFacade providesSafetyNetFacade(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSafetyNetFacade(context));
  }
}
