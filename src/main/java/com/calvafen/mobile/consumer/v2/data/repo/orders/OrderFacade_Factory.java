/*
 * Dagger Factory for OrderFacade. Each get() pulls a CachingRepoFactory from the stored provider
 * and constructs a new facade, so every call yields a separate instance. The static create and
 * newInstance let callers build the factory, or the facade directly, without the provider step.
 */
package com.calvafen.mobile.consumer.v2.data.repo.orders;

import com.calvafen.mobile.consumer.v2.data.cachingRepo.CachingRepoFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderFacade_Factory implements Factory<OrderFacade> {

    private final Provider<CachingRepoFactory> cachingRepoFactoryProvider;

    public OrderFacade_Factory(Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
        this.cachingRepoFactoryProvider = cachingRepoFactoryProvider;
    }

    @Override
    public OrderFacade get() {
        return newInstance(cachingRepoFactoryProvider.get());
    }

    public static OrderFacade_Factory create(Provider<CachingRepoFactory> cachingRepoFactoryProvider) {
        return new OrderFacade_Factory(cachingRepoFactoryProvider);
    }

    public static OrderFacade newInstance(CachingRepoFactory cachingRepoFactory) {
        return new OrderFacade(cachingRepoFactory);
    }
}
