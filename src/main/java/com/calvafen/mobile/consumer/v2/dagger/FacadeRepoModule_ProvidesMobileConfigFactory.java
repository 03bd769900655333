/*
 * Supplies a MobileConfig by calling the stored FacadeRepoModule's no-argument instance method. No
 * other dependency is resolved.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FacadeRepoModule_ProvidesMobileConfigFactory implements Factory<MobileConfig> {
  private final FacadeRepoModule module;

  public FacadeRepoModule_ProvidesMobileConfigFactory(FacadeRepoModule module) {
    this.module = module;
  }

  @Override
  public MobileConfig get() {
    return providesMobileConfig(module);
  }

  public static FacadeRepoModule_ProvidesMobileConfigFactory create(FacadeRepoModule module) {
    return new FacadeRepoModule_ProvidesMobileConfigFactory(module);
  }

  public static MobileConfig providesMobileConfig(FacadeRepoModule instance) {
    // Each call reaches the module again, and this factory caches nothing. A null from the module
    // becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesMobileConfig());
  }
}
