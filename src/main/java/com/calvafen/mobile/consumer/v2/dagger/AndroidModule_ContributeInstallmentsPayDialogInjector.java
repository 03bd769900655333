/*
 * Makes InstallmentsPayDialog injectable through Dagger's Android support by declaring a
 * subcomponent for it and binding that subcomponent's factory into the class-keyed injector map.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.dialogs.InstallmentsPayDialog;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeInstallmentsPayDialogInjector.InstallmentsPayDialogSubcomponent.class)
public abstract class AndroidModule_ContributeInstallmentsPayDialogInjector {
  private AndroidModule_ContributeInstallmentsPayDialogInjector() {}

  @Binds
  @IntoMap
  @ClassKey(InstallmentsPayDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InstallmentsPayDialogSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface InstallmentsPayDialogSubcomponent extends AndroidInjector<InstallmentsPayDialog> {

    /**
     * Dagger implements this factory; its create call builds a subcomponent for one dialog
     * instance and returns it as that instance's injector.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InstallmentsPayDialog> {}
  }
}
