/*
 * Supplies the EncryptionUtil bound through FacadeRepoModule.provideEncryptionUtilV2, a separate
 * static module method from provideEncryptionUtil, and null-checks the result.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.util.EncryptionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FacadeRepoModule_ProvideEncryptionUtilV2Factory
    implements Factory<EncryptionUtil> {
  @Override
  public EncryptionUtil get() {
    return provideEncryptionUtilV2();
  }

  /**
   * Every caller gets the same lazily built instance from InstanceHolder.
   */
  public static FacadeRepoModule_ProvideEncryptionUtilV2Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call invokes the module method again; nothing is memoized in this class.
   */
  public static EncryptionUtil provideEncryptionUtilV2() {
    return Preconditions.checkNotNullFromProvides(FacadeRepoModule.provideEncryptionUtilV2());
  }

  private static final class InstanceHolder {
    private static final FacadeRepoModule_ProvideEncryptionUtilV2Factory INSTANCE =
        new FacadeRepoModule_ProvideEncryptionUtilV2Factory();
  }
}
