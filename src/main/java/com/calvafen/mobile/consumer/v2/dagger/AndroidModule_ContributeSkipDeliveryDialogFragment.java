/*
 * Enables injection of SkipDeliveryDialog: the installing component owns this subcomponent, and
 * its Factory sits in the injector map under the dialog's class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.delivery.SkipDeliveryDialog;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeSkipDeliveryDialogFragment.SkipDeliveryDialogSubcomponent.class)
public abstract class AndroidModule_ContributeSkipDeliveryDialogFragment {
  private AndroidModule_ContributeSkipDeliveryDialogFragment() {}

  /**
   * The wildcard return type lets factories for unrelated classes share one map, and lookup by the
   * dialog's class recovers the right one.
   */
  @Binds
  @IntoMap
  @ClassKey(SkipDeliveryDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SkipDeliveryDialogSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface SkipDeliveryDialogSubcomponent extends AndroidInjector<SkipDeliveryDialog> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SkipDeliveryDialog> {}
  }
}
