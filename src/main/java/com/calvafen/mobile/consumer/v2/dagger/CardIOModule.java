/*
 * Dagger module binding one CardIOWrapper per singleton component.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.CardIOWrapper;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class CardIOModule {

    @Singleton
    @Provides
    public CardIOWrapper providesCardIOWrapper() {
        return new CardIOWrapper();
    }

}
