/*
 * Supplies a MobileConfigRepo by resolving an AsyncNetworkManager, Resources and a tablet flag,
 * then passing them to the stored FacadeRepoModule's instance method. The flag arrives as a boxed
 * Boolean provider but is passed on as a primitive boolean. All three providers are resolved anew
 * on each get().
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.res.Resources;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.mobileConfig.MobileConfigRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesMobileConfigRepoFactory implements Factory<MobileConfigRepo> {
  private final FacadeRepoModule module;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * The value is unboxed when it is passed to providesMobileConfigRepo. If this provider ever
   * returned null, the unboxing would throw a NullPointerException before the module method runs.
   */
  private final Provider<Boolean> isTabletProvider;

  public FacadeRepoModule_ProvidesMobileConfigRepoFactory(
      FacadeRepoModule module,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<Boolean> isTabletProvider) {
    this.module = module;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public MobileConfigRepo get() {
    // Arguments resolve left to right: network manager, then Resources, then the flag. A failure
    // in an earlier provider means the later ones are not queried.
    return providesMobileConfigRepo(module, asyncNetworkManagerProvider.get(), resourcesProvider.get(), isTabletProvider.get());
  }

  public static FacadeRepoModule_ProvidesMobileConfigRepoFactory create(
      FacadeRepoModule module,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<Resources> resourcesProvider,
      Provider<Boolean> isTabletProvider) {
    return new FacadeRepoModule_ProvidesMobileConfigRepoFactory(module, asyncNetworkManagerProvider, resourcesProvider, isTabletProvider);
  }

  public static MobileConfigRepo providesMobileConfigRepo(
      FacadeRepoModule instance, AsyncNetworkManager asyncNetworkManager, Resources resources,
      boolean isTablet) {
    // If the module returns null, the precondition check throws a NullPointerException rather than
    // handing out a missing repo.
    return Preconditions.checkNotNullFromProvides(instance.providesMobileConfigRepo(asyncNetworkManager, resources, isTablet));
  }
}
