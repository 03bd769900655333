/*
 * Registers how ManageCardsActivity gets its fields injected through dagger.android. The module
 * installs a subcomponent and binds that subcomponent's factory into a map keyed by the activity
 * class. When the activity asks to be injected, the factory is looked up by its class and builds a
 * fresh ActivityScope subcomponent for that instance.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.ManageCardsActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeManageCardsActivityInjector.ManageCardsActivitySubcomponent.class)
public abstract class AndroidModule_ContributeManageCardsActivityInjector {
  private AndroidModule_ContributeManageCardsActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(ManageCardsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ManageCardsActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface ManageCardsActivitySubcomponent extends AndroidInjector<ManageCardsActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ManageCardsActivity> {}
  }
}
