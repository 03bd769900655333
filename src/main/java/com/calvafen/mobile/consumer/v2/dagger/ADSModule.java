/*
 * Dagger module that supplies one ADSWrapper per scoped component, built with its no-argument
 * constructor.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.ADSWrapper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ADSModule {
    @Provides
    @Singleton
    public ADSWrapper providesADSWrapper() {
        return new ADSWrapper();
    }
}
