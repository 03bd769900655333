/*
 * Dagger factory supplying WorkManager from its AppModule; each get() goes through the static
 * providesWorkManager and calls the module method again, without caching.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesWorkManagerFactory implements Factory<WorkManager> {
  private final AppModule module;

  public AppModule_ProvidesWorkManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public WorkManager get() {
    return providesWorkManager(module);
  }

  public static AppModule_ProvidesWorkManagerFactory create(AppModule module) {
    return new AppModule_ProvidesWorkManagerFactory(module);
  }

  public static WorkManager providesWorkManager(AppModule instance) {
    // A null result from the module raises a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesWorkManager());
  }
}
