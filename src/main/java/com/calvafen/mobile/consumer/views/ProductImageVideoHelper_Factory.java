/*
 * Supplies ProductImageVideoHelper instances for injection: create returns one shared factory held
 * lazily in InstanceHolder, and each get or newInstance call builds a new helper.
 */
package com.calvafen.mobile.consumer.views;

import dagger.internal.Factory;

public final class ProductImageVideoHelper_Factory implements Factory<ProductImageVideoHelper> {
  @Override
  public ProductImageVideoHelper get() {
    return newInstance();
  }

  public static ProductImageVideoHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProductImageVideoHelper newInstance() {
    return new ProductImageVideoHelper();
  }

  private static final class InstanceHolder {
    private static final ProductImageVideoHelper_Factory INSTANCE = new ProductImageVideoHelper_Factory();
  }
}
