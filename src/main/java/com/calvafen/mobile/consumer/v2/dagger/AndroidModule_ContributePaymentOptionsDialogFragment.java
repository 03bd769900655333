/*
 * Connects PaymentOptionsDialogFragment to dagger.android by putting its fragment-scoped
 * subcomponent factory into the injector map, keyed by the dialog's class. A new subcomponent is
 * made from that factory for each injection.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.dialogs.PaymentOptionsDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributePaymentOptionsDialogFragment.PaymentOptionsDialogFragmentSubcomponent.class)
public abstract class AndroidModule_ContributePaymentOptionsDialogFragment {
  private AndroidModule_ContributePaymentOptionsDialogFragment() {}

  /**
   * The map key must be the dialog's exact class; injecting a subclass finds no entry, and the
   * dispatching injector throws.
   */
  @Binds
  @IntoMap
  @ClassKey(PaymentOptionsDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PaymentOptionsDialogFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface PaymentOptionsDialogFragmentSubcomponent extends AndroidInjector<PaymentOptionsDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaymentOptionsDialogFragment> {}
  }
}
