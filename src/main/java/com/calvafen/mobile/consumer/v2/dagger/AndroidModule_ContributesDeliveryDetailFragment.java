/*
 * Wires DeliveryDetailFragment into dagger.android member injection by putting its subcomponent
 * factory into the class-keyed multibound map of AndroidInjector factories.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryDetailFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Links the {@link com.calvafen.mobile.consumer.ui.account.delivery.DeliveryDetailFragment}
 * to its {@link dagger.Subcomponent}.
 */
@Module(subcomponents = AndroidModule_ContributesDeliveryDetailFragment.DeliveryDetailFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesDeliveryDetailFragment {
    private AndroidModule_ContributesDeliveryDetailFragment() {
    }

    /**
     * The key is DeliveryDetailFragment.class, and two bindings with the same class key in one
     * graph are rejected as duplicates.
     */
    @Binds
    @IntoMap
    @ClassKey(DeliveryDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeliveryDetailFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScope
    public interface DeliveryDetailFragmentSubcomponent extends AndroidInjector<DeliveryDetailFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeliveryDetailFragment> {
        }
    }
}
