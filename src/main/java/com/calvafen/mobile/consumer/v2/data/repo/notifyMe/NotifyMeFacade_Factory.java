/*
 * Dagger Factory that builds a NotifyMeFacade on demand. get() draws a CachingRepoFactory from the
 * held provider at call time and passes it to newInstance, so each get() returns a new facade.
 * create wraps a provider in a new factory, and newInstance builds a facade from a factory already
 * in hand.
 */
package com.calvafen.mobile.consumer.v2.data.repo.notifyMe;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifyMeFacade_Factory implements Factory<NotifyMeFacade> {

    private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

    public NotifyMeFacade_Factory(Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
        this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
    }

    @Override
    public NotifyMeFacade get() {
        return newInstance(cachingRepoFactoryProvider.get());
    }

    public static NotifyMeFacade_Factory create(Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
        return new NotifyMeFacade_Factory(cachingRepoFactoryProvider);
    }

    public static NotifyMeFacade newInstance(CachingRepoFactory cachingRepoFactory) {
        return new NotifyMeFacade(cachingRepoFactory);
    }
}
