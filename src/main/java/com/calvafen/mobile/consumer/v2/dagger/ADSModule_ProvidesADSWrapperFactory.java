/*
 * Adapts ADSModule's provider method to Dagger's Factory interface: create or the constructor
 * binds a module instance, and each get call builds a new ADSWrapper through it, so this class
 * does no caching itself.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.ADSWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ADSModule_ProvidesADSWrapperFactory implements Factory<ADSWrapper> {
  private final ADSModule module;

  public ADSModule_ProvidesADSWrapperFactory(ADSModule module) {
    this.module = module;
  }

  @Override
  public ADSWrapper get() {
    return providesADSWrapper(module);
  }

  public static ADSModule_ProvidesADSWrapperFactory create(ADSModule module) {
    return new ADSModule_ProvidesADSWrapperFactory(module);
  }

  public static ADSWrapper providesADSWrapper(ADSModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, because a @Provides
    // method not marked @Nullable may not supply null.
    return Preconditions.checkNotNullFromProvides(instance.providesADSWrapper());
  }
}
