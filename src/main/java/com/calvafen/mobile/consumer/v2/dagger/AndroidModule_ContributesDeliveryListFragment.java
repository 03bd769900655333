/*
 * Lets dagger.android inject DeliveryListFragment: a fragment-scoped subcomponent is declared
 * here, and its factory is bound into the map of injector factories under the fragment's class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryListFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Links the {@link com.calvafen.mobile.consumer.ui.account.delivery.DeliveryListFragment}
 * to its {@link dagger.Subcomponent}.
 */
@Module(subcomponents = AndroidModule_ContributesDeliveryListFragment.DeliveryListFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesDeliveryListFragment {
    private AndroidModule_ContributesDeliveryListFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(DeliveryListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeliveryListFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScope
    public interface DeliveryListFragmentSubcomponent extends AndroidInjector<DeliveryListFragment> {
        /**
         * create receives the fragment instance and returns the subcomponent that injects it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeliveryListFragment> {
        }
    }
}
