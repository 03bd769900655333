/*
 * Dagger factory that builds EncryptionUtil from a String provider. get() reads the provider on
 * every call and returns a new instance each time, while newInstance builds one directly from a
 * given alias.
 */
package com.calvafen.mobile.consumer.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptionUtil_Factory implements Factory<EncryptionUtil> {
  private final Provider<String> aliasProvider;

  public EncryptionUtil_Factory(Provider<String> aliasProvider) {
    this.aliasProvider = aliasProvider;
  }

  @Override
  public EncryptionUtil get() {
    return newInstance(aliasProvider.get());
  }

  public static EncryptionUtil_Factory create(Provider<String> aliasProvider) {
    return new EncryptionUtil_Factory(aliasProvider);
  }

  public static EncryptionUtil newInstance(String alias) {
    return new EncryptionUtil(alias);
  }
}
