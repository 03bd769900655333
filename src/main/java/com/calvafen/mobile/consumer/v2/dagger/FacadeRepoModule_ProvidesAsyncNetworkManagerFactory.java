/*
 * Builds the AsyncNetworkManager from an Android Context by calling the instance method
 * providesAsyncNetworkManager on a stored FacadeRepoModule. The Context is fetched from its
 * provider each time get runs. The static helper then null-checks what the module returns.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.Context;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesAsyncNetworkManagerFactory
    implements Factory<AsyncNetworkManager> {
  /**
   * The module is held for calls to its instance method and is never null-checked here.
   */
  private final FacadeRepoModule module;

  private final Provider<Context> contextProvider;

  public FacadeRepoModule_ProvidesAsyncNetworkManagerFactory(
      FacadeRepoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AsyncNetworkManager get() {
    // The Context goes to the module exactly as received; this class keeps no copy of it.
    return providesAsyncNetworkManager(module, contextProvider.get());
  }

  public static FacadeRepoModule_ProvidesAsyncNetworkManagerFactory create(
      FacadeRepoModule module, Provider<Context> contextProvider) {
    return new FacadeRepoModule_ProvidesAsyncNetworkManagerFactory(module, contextProvider);
  }

  /**
   * A null manager fails here instead of inside the repo factories in this package that take an
   * AsyncNetworkManager.
   */
  public static AsyncNetworkManager providesAsyncNetworkManager(
      FacadeRepoModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAsyncNetworkManager(context));
  }
}
