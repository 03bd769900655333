/*
 * Gives StoreLocatorFragment a fragment-scoped subcomponent and contributes that subcomponent's
 * factory to the class-keyed AndroidInjector factory map, so dagger.android can inject the
 * fragment when injection is requested for it.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Links the {@link com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment}
 * to its {@link dagger.Subcomponent}.
 */
@Module(subcomponents = AndroidModule_ContributesStoreLocatorFragmentInjector.StoreLocatorFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesStoreLocatorFragmentInjector {
    /**
     * The private constructor reflects that the module carries declarations only, and it cannot be
     * subclassed outside this class.
     */
    private AndroidModule_ContributesStoreLocatorFragmentInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(StoreLocatorFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StoreLocatorFragmentSubcomponent.Factory builder);

    /**
     * Each injected StoreLocatorFragment gets its own subcomponent and therefore its own set of
     * fragment-scoped objects.
     */
    @Subcomponent
    @FragmentScope
    public interface StoreLocatorFragmentSubcomponent extends AndroidInjector<StoreLocatorFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StoreLocatorFragment> {
        }
    }
}
