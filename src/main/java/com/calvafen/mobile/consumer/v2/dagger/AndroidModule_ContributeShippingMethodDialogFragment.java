/*
 * Lets ShippingMethodDialog be injected through the class-keyed injector map; the entry resolves
 * to a Factory that creates a fresh subcomponent for the dialog and injects it.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.dialogs.ShippingMethodDialog;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeShippingMethodDialogFragment.ShippingMethodDialogSubcomponent.class)
public abstract class AndroidModule_ContributeShippingMethodDialogFragment {
  private AndroidModule_ContributeShippingMethodDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ShippingMethodDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShippingMethodDialogSubcomponent.Factory builder);

  /**
   * Its parent is whichever component installs this module, so the dialog's graph sees the
   * parent's bindings plus those scoped to FragmentScope here.
   */
  @FragmentScope
  @Subcomponent
  public interface ShippingMethodDialogSubcomponent extends AndroidInjector<ShippingMethodDialog> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShippingMethodDialog> {}
  }
}
