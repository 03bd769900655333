/*
 * A Dagger factory that returns a new TokenizeCardUtil from every get(). create() returns one
 * shared factory, which is built lazily when the nested holder class first loads.
 */
package com.calvafen.mobile.consumer.tokenizecard;

import dagger.internal.Factory;

public final class TokenizeCardUtil_Factory implements Factory<TokenizeCardUtil> {
  @Override
  public TokenizeCardUtil get() {
    return newInstance();
  }

  public static TokenizeCardUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TokenizeCardUtil newInstance() {
    return new TokenizeCardUtil();
  }

  private static final class InstanceHolder {
    private static final TokenizeCardUtil_Factory INSTANCE = new TokenizeCardUtil_Factory();
  }
}
