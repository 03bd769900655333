/*
 * Bridges AnalyticsModule.providesAnalyticsHelper to Dagger's Factory interface. The factory holds
 * the module and a Provider for Resources; each get call resolves Resources afresh and passes it
 * to the static providesAnalyticsHelper, which calls the module and rejects a null result.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.content.res.Resources;

import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesAnalyticsHelperFactory
    implements Factory<AnalyticsHelper> {
  private final AnalyticsModule module;

  private final Provider<Resources> resProvider;

  public AnalyticsModule_ProvidesAnalyticsHelperFactory(
      AnalyticsModule module, Provider<Resources> resProvider) {
    this.module = module;
    this.resProvider = resProvider;
  }

  @Override
  public AnalyticsHelper get() {
    // Resources is fetched here rather than at construction, so that binding is resolved only when
    // an AnalyticsHelper is actually requested.
    return providesAnalyticsHelper(module, resProvider.get());
  }

  public static AnalyticsModule_ProvidesAnalyticsHelperFactory create(
      AnalyticsModule module, Provider<Resources> resProvider) {
    return new AnalyticsModule_ProvidesAnalyticsHelperFactory(module, resProvider);
  }

  public static AnalyticsHelper providesAnalyticsHelper(AnalyticsModule instance, Resources res) {
    return Preconditions.checkNotNullFromProvides(instance.providesAnalyticsHelper(res));
  }
}
