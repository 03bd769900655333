/*
 * Provides injection for WaitForMobileConfigActivity through a class-keyed Factory in the injector
 * map; its subcomponent also installs MobileConfigModule, so those bindings exist only in this
 * activity's graph.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeWaitForMobileConfigActivityInjector.WaitForMobileConfigActivitySubcomponent.class)
public abstract class AndroidModule_ContributeWaitForMobileConfigActivityInjector {
  private AndroidModule_ContributeWaitForMobileConfigActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(WaitForMobileConfigActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WaitForMobileConfigActivitySubcomponent.Factory builder);

  /**
   * MobileConfigModule's bindings live in the child graph, with scoped ones created once per
   * activity instance; they may use the parent's bindings, but the parent cannot see them.
   */
  @ActivityScope
  @Subcomponent(modules = {
    MobileConfigModule.class
  })
  public interface WaitForMobileConfigActivitySubcomponent extends AndroidInjector<WaitForMobileConfigActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WaitForMobileConfigActivity> {}
  }
}
