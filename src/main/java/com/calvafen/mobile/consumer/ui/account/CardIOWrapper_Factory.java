/*
 * A Dagger factory that returns a new CardIOWrapper from every get(). create() hands out one
 * shared factory, built lazily by the nested holder class.
 */
package com.calvafen.mobile.consumer.ui.account;

import dagger.internal.Factory;

public final class CardIOWrapper_Factory implements Factory<CardIOWrapper> {
  @Override
  public CardIOWrapper get() {
    return newInstance();
  }

  public static CardIOWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardIOWrapper newInstance() {
    return new CardIOWrapper();
  }

  private static final class InstanceHolder {
    private static final CardIOWrapper_Factory INSTANCE = new CardIOWrapper_Factory();
  }
}
