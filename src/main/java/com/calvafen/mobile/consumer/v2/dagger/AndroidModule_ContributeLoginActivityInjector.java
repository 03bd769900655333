/*
 * Registers LoginActivity with Dagger's Android injection by declaring a subcomponent for it and
 * binding that subcomponent's factory into the class-keyed injector map.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.class)
public abstract class AndroidModule_ContributeLoginActivityInjector {
  /**
   * The private constructor keeps the module from being instantiated; Dagger reads only its
   * abstract binding declarations.
   */
  private AndroidModule_ContributeLoginActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(LoginActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginActivity> {}
  }
}
