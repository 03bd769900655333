/*
 * Supplies the Application held by AppModule to the Dagger graph. Both get and the static
 * provideApp call the module's provideApp. checkNotNullFromProvides throws at once on a null
 * result, so a null Application is never injected.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApp(module);
  }

  public static AppModule_ProvideAppFactory create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }

  public static Application provideApp(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApp());
  }
}
