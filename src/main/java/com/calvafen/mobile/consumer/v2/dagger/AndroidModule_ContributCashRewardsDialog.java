/*
 * Declares a @FragmentScope subcomponent for injecting CashRewardsDialog and registers its factory
 * in the class-keyed injector map, so injecting a CashRewardsDialog goes through a new instance of
 * that subcomponent.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.dialogs.CashRewardsDialog;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        AndroidModule_ContributCashRewardsDialog.CashRewardsDialogSubcomponent.class,
})
public abstract class AndroidModule_ContributCashRewardsDialog {
    private AndroidModule_ContributCashRewardsDialog() {
        // Private constructor since this is meant to be a `@Module`
    }

    @FragmentScope
    @Subcomponent
    public interface CashRewardsDialogSubcomponent extends AndroidInjector<CashRewardsDialog> {
        /**
         * Dagger implements this empty Factory, and the create method it inherits takes the dialog
         * instance and returns the subcomponent that injects it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CashRewardsDialog> {}
    }

    // The map key is exactly CashRewardsDialog.class, and only one such key may exist across the
    // graph's modules.
    @Binds
    @ClassKey(CashRewardsDialog.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CashRewardsDialogSubcomponent.Factory paramCashRewardsDialogSubcomponent_Factory);
}
