/*
 * Declares the injection path for PlaceOrderActivity through an activity-scoped subcomponent that
 * also installs PlaceOrderModule. It then exposes that subcomponent's factory in the class-keyed
 * injector map.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributePlaceOrderActivityInjector.PlaceOrderActivitySubcomponent.class)
public abstract class AndroidModule_ContributePlaceOrderActivityInjector {
  private AndroidModule_ContributePlaceOrderActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PlaceOrderActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PlaceOrderActivitySubcomponent.Factory builder);

  /**
   * Any ActivityScope bindings from PlaceOrderModule are held once per subcomponent, so each new
   * PlaceOrderActivity gets fresh instances.
   */
  @ActivityScope
  @Subcomponent(modules = PlaceOrderModule.class)
  public interface PlaceOrderActivitySubcomponent extends AndroidInjector<PlaceOrderActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlaceOrderActivity> {}
  }
}
