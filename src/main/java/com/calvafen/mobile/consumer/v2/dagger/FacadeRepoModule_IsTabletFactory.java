/*
 * Supplies the isTablet value to Dagger. It keeps the module instance because the provider method
 * is not static, and it reads Resources from its provider on each get(). Nothing is cached, so
 * every call works out the screen-size answer again from the current configuration.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacadeRepoModule_IsTabletFactory implements Factory<Boolean> {
  private final FacadeRepoModule module;

  private final Provider<Resources> resourcesProvider;

  public FacadeRepoModule_IsTabletFactory(
      FacadeRepoModule module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public Boolean get() {
    // The primitive result is boxed into a Boolean here. No null check is needed, because a
    // boolean provider cannot return null.
    return isTablet(module, resourcesProvider.get());
  }

  public static FacadeRepoModule_IsTabletFactory create(
      FacadeRepoModule module, Provider<Resources> resourcesProvider) {
    return new FacadeRepoModule_IsTabletFactory(module, resourcesProvider);
  }

  public static boolean isTablet(FacadeRepoModule instance, Resources resources) {
    return instance.isTablet(resources);
  }
}
