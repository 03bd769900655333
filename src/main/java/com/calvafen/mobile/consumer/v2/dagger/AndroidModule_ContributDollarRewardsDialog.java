/*
 * Declares a @FragmentScope subcomponent for injecting RewardsDialog and binds its factory into
 * the class-keyed injector map under RewardsDialog.class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.dialogs.RewardsDialog;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        AndroidModule_ContributDollarRewardsDialog.RewardsDialogSubcomponent.class,
})
public abstract class AndroidModule_ContributDollarRewardsDialog {
    private AndroidModule_ContributDollarRewardsDialog() {
        // Private constructor since this is meant to be a `@Module`
    }

    @FragmentScope
    @Subcomponent
    public interface RewardsDialogSubcomponent extends AndroidInjector<RewardsDialog> {
        /**
         * The Factory adds no methods and inherits create(instance) from AndroidInjector.Factory,
         * which Dagger implements.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RewardsDialog> {}
    }

    // @Binds with @IntoMap and @ClassKey makes this factory the one returned for the exact class
    // RewardsDialog, so a subclass is not served by it.
    @Binds
    @ClassKey(RewardsDialog.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RewardsDialogSubcomponent.Factory paramRewardsDialogSubcomponent_Factory);
}
