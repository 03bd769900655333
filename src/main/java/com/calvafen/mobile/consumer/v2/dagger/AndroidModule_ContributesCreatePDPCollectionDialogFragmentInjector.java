/*
 * Registers CreatePDPCollectionDialogFragment with dagger.android. The module names a
 * fragment-scoped subcomponent and binds that subcomponent's factory into the map of
 * AndroidInjector factories, keyed by fragment class. When such a fragment is injected, its
 * factory is found by class, creates a subcomponent for that instance, and injects the instance's
 * members.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Links the {@link com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragment}
 * to its {@link dagger.Subcomponent}.
 */
@Module(subcomponents = AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector.CreatePDPCollectionDialogFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector {
    /**
     * The private constructor stops subclassing, and Dagger reads the module only through its
     * annotations.
     */
    private AndroidModule_ContributesCreatePDPCollectionDialogFragmentInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(CreatePDPCollectionDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreatePDPCollectionDialogFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScope
    public interface CreatePDPCollectionDialogFragmentSubcomponent extends AndroidInjector<CreatePDPCollectionDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CreatePDPCollectionDialogFragment> {
        }
    }
}
