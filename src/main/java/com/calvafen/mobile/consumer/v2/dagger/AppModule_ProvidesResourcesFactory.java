/*
 * Supplies the Application's Resources through AppModule.providesResources, as a Dagger Factory
 * whose get() goes through a static helper.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  public AppModule_ProvidesResourcesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return providesResources(module);
  }

  public static AppModule_ProvidesResourcesFactory create(AppModule module) {
    return new AppModule_ProvidesResourcesFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, and otherwise returns the module's
   * value unchanged.
   */
  public static Resources providesResources(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesResources());
  }
}
