/*
 * Dagger factory for VimeoVideoFacade, which has no dependencies. One shared factory instance is
 * created lazily in a nested holder class and returned by create(). Each get() still builds a new
 * facade.
 */
package com.calvafen.mobile.consumer.v2.data.repo;

import dagger.internal.Factory;

public final class VimeoVideoFacade_Factory implements Factory<VimeoVideoFacade> {
  @Override
  public VimeoVideoFacade get() {
    return newInstance();
  }

  public static VimeoVideoFacade_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VimeoVideoFacade newInstance() {
    return new VimeoVideoFacade();
  }

  /**
   * The JVM initializes this class on the first create() call, which gives thread-safe lazy
   * creation without locking.
   */
  private static final class InstanceHolder {
    private static final VimeoVideoFacade_Factory INSTANCE = new VimeoVideoFacade_Factory();
  }
}
