/*
 * Binds StoreDetailsFragment into dagger.android: the module declares its fragment-scoped
 * subcomponent and adds that subcomponent's factory to the injector factory map under the
 * fragment's class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.store.StoreDetailsFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Links the {@link com.calvafen.mobile.consumer.ui.store.StoreDetailsFragment}
 * to its {@link dagger.Subcomponent}.
 */
@Module(subcomponents = AndroidModule_ContributesStoreDetailsFragmentInjector.StoreDetailsFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesStoreDetailsFragmentInjector {
    private AndroidModule_ContributesStoreDetailsFragmentInjector() {
    }

    /**
     * Only the class key ties this entry to the fragment, and the method name plays no part in
     * lookup.
     */
    @Binds
    @IntoMap
    @ClassKey(StoreDetailsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StoreDetailsFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScope
    public interface StoreDetailsFragmentSubcomponent extends AndroidInjector<StoreDetailsFragment> {
        /**
         * create takes the StoreDetailsFragment instance and returns the subcomponent that injects
         * it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StoreDetailsFragment> {
        }
    }
}
