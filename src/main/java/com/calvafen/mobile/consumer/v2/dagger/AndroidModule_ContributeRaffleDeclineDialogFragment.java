/*
 * Makes RaffleDeclineDialog injectable: the installing component gains a child subcomponent, whose
 * Factory is published in the injector map keyed by the dialog's class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.dialog.RaffleDeclineDialog;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeRaffleDeclineDialogFragment.RaffleDeclineDialogSubcomponent.class)
public abstract class AndroidModule_ContributeRaffleDeclineDialogFragment {
  private AndroidModule_ContributeRaffleDeclineDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RaffleDeclineDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RaffleDeclineDialogSubcomponent.Factory builder);

  /**
   * FragmentScope ties scoped bindings to one dialog's subcomponent, and each injection calls
   * Factory.create with the dialog, making it available to the graph.
   */
  @FragmentScope
  @Subcomponent
  public interface RaffleDeclineDialogSubcomponent extends AndroidInjector<RaffleDeclineDialog> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RaffleDeclineDialog> {}
  }
}
