/*
 * Connects MultipleProductFragment to its own fragment-scoped subcomponent and places that
 * subcomponent's factory in the class-keyed AndroidInjector factory map, which dagger.android
 * consults when injection is requested for the fragment.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.collections.collectionDetail.MultipleProductFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Links the {@link com.calvafen.mobile.consumer.ui.collections.collectionDetail.MultipleProductFragment}
 * to its {@link dagger.Subcomponent}.
 */
@Module(subcomponents = AndroidModule_ContributesMultipleProductFragmentInjector.MultipleProductFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesMultipleProductFragmentInjector {
    /**
     * The constructor is private, so the abstract module cannot be subclassed elsewhere, and it
     * holds only declarations.
     */
    private AndroidModule_ContributesMultipleProductFragmentInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(MultipleProductFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MultipleProductFragmentSubcomponent.Factory builder);

    /**
     * Scoped bindings here are created once per subcomponent, which means once per injected
     * fragment.
     */
    @Subcomponent
    @FragmentScope
    public interface MultipleProductFragmentSubcomponent extends AndroidInjector<MultipleProductFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MultipleProductFragment> {
        }
    }
}
