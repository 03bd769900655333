/*
 * Supplies an EncryptionUtil from the static, argument-free FacadeRepoModule.provideEncryptionUtil
 * method and fails fast if it returns null.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.util.EncryptionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FacadeRepoModule_ProvideEncryptionUtilFactory
    implements Factory<EncryptionUtil> {
  @Override
  public EncryptionUtil get() {
    return provideEncryptionUtil();
  }

  /**
   * The factory has no state and no providers, so one shared object serves every caller.
   */
  public static FacadeRepoModule_ProvideEncryptionUtilFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EncryptionUtil provideEncryptionUtil() {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.provideEncryptionUtil());
  }

  /**
   * This holder class delays building INSTANCE until create first reads it. Class initialization
   * runs only once, even across threads.
   */
  private static final class InstanceHolder {
    private static final FacadeRepoModule_ProvideEncryptionUtilFactory INSTANCE =
        new FacadeRepoModule_ProvideEncryptionUtilFactory();
  }
}
