/*
 * Adds UnsubscribeNotificationDialog to the injector map; injecting one looks up its class, calls
 * this Factory with the dialog and lets the resulting subcomponent fill its fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;
import com.calvafen.mobile.consumer.views.form.button.UnsubscribeNotificationDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeUnsubscribeNotificationDialogFragment.UnsubscribeNotificationDialogSubcomponent.class)
public abstract class AndroidModule_ContributeUnsubscribeNotificationDialogFragment {
  private AndroidModule_ContributeUnsubscribeNotificationDialogFragment() {}

  /**
   * The key must be the dialog's exact runtime class.
   */
  @Binds
  @IntoMap
  @ClassKey(UnsubscribeNotificationDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UnsubscribeNotificationDialogSubcomponent.Factory builder);

  /**
   * With no modules listed, only the parent's bindings and the dialog instance are visible here,
   * and scoped ones are cached per dialog subcomponent.
   */
  @FragmentScope
  @Subcomponent
  public interface UnsubscribeNotificationDialogSubcomponent
      extends AndroidInjector<UnsubscribeNotificationDialog> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnsubscribeNotificationDialog> {}
  }
}
