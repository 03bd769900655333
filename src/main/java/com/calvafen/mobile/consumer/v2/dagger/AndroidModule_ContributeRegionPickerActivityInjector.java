/*
 * Registers how RegionPickerActivity is injected: its key in the injector map leads to a Factory
 * whose create call builds a subcomponent bound to that activity instance and fills its fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.misc.RegionPickerActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeRegionPickerActivityInjector.RegionPickerActivitySubcomponent.class)
public abstract class AndroidModule_ContributeRegionPickerActivityInjector {
  private AndroidModule_ContributeRegionPickerActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(RegionPickerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RegionPickerActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface RegionPickerActivitySubcomponent
      extends AndroidInjector<RegionPickerActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RegionPickerActivity> {}
  }
}
