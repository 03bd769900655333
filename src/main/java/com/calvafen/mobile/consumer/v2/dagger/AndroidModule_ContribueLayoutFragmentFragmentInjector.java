/*
 * Declares a @FragmentScope subcomponent that injects LayoutFragment and puts its factory into the
 * class-keyed injector map. A dispatching inject call on a LayoutFragment then builds this
 * subcomponent and fills the fragment's @Inject members.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        AndroidModule_ContribueLayoutFragmentFragmentInjector.LayoutFragmentSubcomponent.class,
})
public abstract class AndroidModule_ContribueLayoutFragmentFragmentInjector {

    private AndroidModule_ContribueLayoutFragmentFragmentInjector() {
        // Private constructor since this is meant to be a `@Module`
    }

    @FragmentScope
    @Subcomponent
    public interface LayoutFragmentSubcomponent extends AndroidInjector<LayoutFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LayoutFragment> {
        }
    }

    // @Binds exposes the subcomponent's Factory as AndroidInjector.Factory<?>, and @IntoMap with
    // @ClassKey uses exactly LayoutFragment.class as the key, so subclasses are not matched.
    @Binds
    @ClassKey(LayoutFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LayoutFragmentSubcomponent.Factory paramLayoutFragmentSubcomponent_Factory);
}
