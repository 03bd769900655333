/*
 * Adapts AppModule.providesBiometricManager to Dagger's Factory: get() takes the Application from
 * its provider and calls the module through the static helper, which throws NullPointerException
 * on a null result. The static create method and helper let a component either hold this factory
 * or call the module directly.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.app.Application;

import androidx.biometric.BiometricManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesBiometricManagerFactory implements Factory<BiometricManager> {
  private final AppModule module;

  /**
   * Resolved on every get() call rather than at construction.
   */
  private final Provider<Application> appProvider;

  public AppModule_ProvidesBiometricManagerFactory(AppModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public BiometricManager get() {
    return providesBiometricManager(module, appProvider.get());
  }

  public static AppModule_ProvidesBiometricManagerFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvidesBiometricManagerFactory(module, appProvider);
  }

  public static BiometricManager providesBiometricManager(AppModule instance, Application app) {
    return Preconditions.checkNotNullFromProvides(instance.providesBiometricManager(app));
  }
}
