/*
 * Turns AppModule.providesLayoutFactory into a Dagger Factory. It holds the module plus providers
 * for Context and Resources, resolves both on each get(), and passes them to the module through a
 * static helper that throws NullPointerException on a null result.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.Context;
import android.content.res.Resources;

import com.calvafen.mobile.consumer.layouts.LoyaltyLayoutFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesLayoutFactoryFactory implements Factory<LoyaltyLayoutFactory> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  public AppModule_ProvidesLayoutFactoryFactory(AppModule module, Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LoyaltyLayoutFactory get() {
    // Context is obtained before Resources, and both are fetched anew on each call, so any reuse
    // of them depends on their own bindings' scopes.
    return providesLayoutFactory(module, contextProvider.get(), resourcesProvider.get());
  }

  public static AppModule_ProvidesLayoutFactoryFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<Resources> resourcesProvider) {
    return new AppModule_ProvidesLayoutFactoryFactory(module, contextProvider, resourcesProvider);
  }

  /**
   * The parameters follow the module method's order: context first, then resources.
   */
  public static LoyaltyLayoutFactory providesLayoutFactory(AppModule instance, Context c,
      Resources resources) {
    return Preconditions.checkNotNullFromProvides(instance.providesLayoutFactory(c, resources));
  }
}
