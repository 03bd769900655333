/*
 * Supplies a LayoutRepo through the instance method providesLayoutRepo of a FacadeRepoModule
 * object, fed with an AsyncNetworkManager, SharedPreferences and Resources. The module object
 * arrives at construction with the three providers, and the providers are resolved only when get
 * runs. Each get call resolves all three again and asks the same module object for a new repo.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.LayoutRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesLayoutRepoFactory implements Factory<LayoutRepo> {
  /**
   * Fixed at construction and shared by every get call on this factory.
   */
  private final FacadeRepoModule module;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  public FacadeRepoModule_ProvidesLayoutRepoFactory(FacadeRepoModule module,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LayoutRepo get() {
    // Arguments are resolved left to right, network manager first and Resources last; a provider
    // that throws stops the rest and the module call.
    return providesLayoutRepo(module, asyncNetworkManagerProvider.get(), preferencesProvider.get(), resourcesProvider.get());
  }

  public static FacadeRepoModule_ProvidesLayoutRepoFactory create(FacadeRepoModule module,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Resources> resourcesProvider) {
    return new FacadeRepoModule_ProvidesLayoutRepoFactory(module, asyncNetworkManagerProvider, preferencesProvider, resourcesProvider);
  }

  public static LayoutRepo providesLayoutRepo(FacadeRepoModule instance,
      AsyncNetworkManager asyncNetworkManager, SharedPreferences preferences, Resources res) {
    // Delegates to the given module instance; a null result raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesLayoutRepo(asyncNetworkManager, preferences, res));
  }
}
