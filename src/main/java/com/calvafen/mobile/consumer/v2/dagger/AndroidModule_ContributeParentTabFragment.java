/*
 * Registers ParentTabFragment for injection. A fragment-scoped subcomponent is declared under the
 * including component, and its factory is mapped by the fragment's class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.misc.ParentTabFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeParentTabFragment.ParentTabFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeParentTabFragment {
    private AndroidModule_ContributeParentTabFragment() {}

    @Binds
    @IntoMap
    @ClassKey(ParentTabFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ParentTabFragmentSubcomponent.Factory builder);

    /**
     * FragmentScope ties scoped bindings here to one subcomponent, and one subcomponent is created
     * for each injected fragment instance.
     */
    @FragmentScope
    @Subcomponent()
    public interface ParentTabFragmentSubcomponent extends AndroidInjector<ParentTabFragment> {
        /**
         * The fragment passed to create is bound into the subcomponent, so bindings here can
         * depend on it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ParentTabFragment> {}
    }
}
