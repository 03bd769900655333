/*
 * Makes ManageAddressesActivity injectable through Dagger's Android support by declaring a
 * subcomponent for it and adding that subcomponent's factory to the class-keyed injector map.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeManageAddressesActivityInjector.ManageAddressesActivitySubcomponent.class)
public abstract class AndroidModule_ContributeManageAddressesActivityInjector {
  private AndroidModule_ContributeManageAddressesActivityInjector() {}

  /**
   * Injection finds this factory by the activity's runtime class; Dagger rejects a second binding
   * under the same ClassKey as a duplicate map entry.
   */
  @Binds
  @IntoMap
  @ClassKey(ManageAddressesActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ManageAddressesActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface ManageAddressesActivitySubcomponent extends AndroidInjector<ManageAddressesActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ManageAddressesActivity> {}
  }
}
