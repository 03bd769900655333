/*
 * Supplies a VimeoVideoFacade from FacadeRepoModule.providesVimeoVideoFacade, which takes no
 * dependencies, and shares one factory object among all callers through a lazily initialized
 * holder class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.VimeoVideoFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FacadeRepoModule_ProvidesVimeoVideoFacadeFactory
    implements Factory<VimeoVideoFacade> {
  @Override
  public VimeoVideoFacade get() {
    return providesVimeoVideoFacade();
  }

  public static FacadeRepoModule_ProvidesVimeoVideoFacadeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VimeoVideoFacade providesVimeoVideoFacade() {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.providesVimeoVideoFacade());
  }

  /**
   * The JVM initializes this holder only once, on the first create() call, so the shared factory
   * is not built until it is needed.
   */
  private static final class InstanceHolder {
    private static final FacadeRepoModule_ProvidesVimeoVideoFacadeFactory INSTANCE =
        new FacadeRepoModule_ProvidesVimeoVideoFacadeFactory();
  }
}
