/*
 * Hooks MyClosetActivity into dagger.android injection. Its subcomponent factory is bound into the
 * map of injector factories keyed by class. An injection request from the activity then builds a
 * fresh ActivityScope subcomponent for that one instance.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.MyClosetActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeMyClosetActivityInjector.MyClosetActivitySubcomponent.class)
public abstract class AndroidModule_ContributeMyClosetActivityInjector {
  /**
   * Never instantiated; the bindings are abstract.
   */
  private AndroidModule_ContributeMyClosetActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(MyClosetActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyClosetActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface MyClosetActivitySubcomponent extends AndroidInjector<MyClosetActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyClosetActivity> {}
  }
}
