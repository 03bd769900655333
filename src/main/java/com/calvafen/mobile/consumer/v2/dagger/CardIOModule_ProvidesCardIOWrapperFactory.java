/*
 * Dagger factory that gets a CardIOWrapper by calling the CardIOModule instance it was created
 * with; get() delegates to the static providesCardIOWrapper.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.CardIOWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardIOModule_ProvidesCardIOWrapperFactory implements Factory<CardIOWrapper> {
  private final CardIOModule module;

  public CardIOModule_ProvidesCardIOWrapperFactory(CardIOModule module) {
    this.module = module;
  }

  @Override
  public CardIOWrapper get() {
    return providesCardIOWrapper(module);
  }

  public static CardIOModule_ProvidesCardIOWrapperFactory create(CardIOModule module) {
    return new CardIOModule_ProvidesCardIOWrapperFactory(module);
  }

  public static CardIOWrapper providesCardIOWrapper(CardIOModule instance) {
    // A null from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesCardIOWrapper());
  }
}
