/*
 * Exposes AnalyticsModule.providesAnalyticsProductHelper as a Dagger Factory: create or the
 * constructor binds a module, get delegates to the static method, and that method calls the module
 * and throws if it returned null.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.util.analytics.AnalyticsProductHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesAnalyticsProductHelperFactory
    implements Factory<AnalyticsProductHelper> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesAnalyticsProductHelperFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsProductHelper get() {
    return providesAnalyticsProductHelper(module);
  }

  public static AnalyticsModule_ProvidesAnalyticsProductHelperFactory create(
      AnalyticsModule module) {
    return new AnalyticsModule_ProvidesAnalyticsProductHelperFactory(module);
  }

  /**
   * Being static, this can be called with any module instance without creating a factory.
   */
  public static AnalyticsProductHelper providesAnalyticsProductHelper(AnalyticsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAnalyticsProductHelper());
  }
}
