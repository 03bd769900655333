/*
 * Wraps AppModule.providesFirebaseCrashlytics as a Dagger Factory: each get() calls the module
 * through the static helper, which rejects a null instance with NullPointerException.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesFirebaseCrashlyticsFactory implements Factory<FirebaseCrashlytics> {
  private final AppModule module;

  public AppModule_ProvidesFirebaseCrashlyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseCrashlytics get() {
    return providesFirebaseCrashlytics(module);
  }

  public static AppModule_ProvidesFirebaseCrashlyticsFactory create(AppModule module) {
    return new AppModule_ProvidesFirebaseCrashlyticsFactory(module);
  }

  /**
   * Callable without a factory instance, given only the module, and the module method returns the
   * library's shared Crashlytics instance.
   */
  public static FirebaseCrashlytics providesFirebaseCrashlytics(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseCrashlytics());
  }
}
