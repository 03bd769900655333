/*
 * Makes OrderSubscriptionDetailFragment injectable through dagger.android by declaring its
 * fragment-scoped subcomponent and contributing that subcomponent's factory to the class-keyed map
 * of AndroidInjector factories.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.ordersubscription.OrderSubscriptionDetailFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Links the {@link com.calvafen.mobile.consumer.ui.account.ordersubscription.OrderSubscriptionDetailFragment}
 * to its {@link dagger.Subcomponent}.
 */
@Module(subcomponents = AndroidModule_ContributesOrderSubscriptionDetailFragment.OrderSubscriptionDetailFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesOrderSubscriptionDetailFragment {
    private AndroidModule_ContributesOrderSubscriptionDetailFragment() {
    }

    /**
     * The subcomponent's factory becomes the map value under
     * OrderSubscriptionDetailFragment.class, and a duplicate key anywhere in the graph fails the
     * build.
     */
    @Binds
    @IntoMap
    @ClassKey(OrderSubscriptionDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OrderSubscriptionDetailFragmentSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScope
    public interface OrderSubscriptionDetailFragmentSubcomponent extends AndroidInjector<OrderSubscriptionDetailFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OrderSubscriptionDetailFragment> {
        }
    }
}
