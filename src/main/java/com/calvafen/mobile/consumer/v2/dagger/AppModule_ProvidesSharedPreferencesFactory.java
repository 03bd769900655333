/*
 * Dagger factory supplying SharedPreferences from the AppModule instance it holds; get() and the
 * static providesSharedPreferences both call the module's provides method on every request, with
 * no caching here.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvidesSharedPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return providesSharedPreferences(module);
  }

  public static AppModule_ProvidesSharedPreferencesFactory create(AppModule module) {
    return new AppModule_ProvidesSharedPreferencesFactory(module);
  }

  public static SharedPreferences providesSharedPreferences(AppModule instance) {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns
    // null, so a null is never injected.
    return Preconditions.checkNotNullFromProvides(instance.providesSharedPreferences());
  }
}
