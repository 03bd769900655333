/*
 * Lets MerchantSignUpActivity be injected through dagger.android. A subcomponent is declared here,
 * and its factory is placed in the map of injector factories under the activity's class. Each
 * injection request for that class therefore builds a new ActivityScope subcomponent that fills
 * the activity's fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.login.MerchantSignUpActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeMerchantSignUpActivityInjector.MerchantSignUpActivitySubcomponent.class)
public abstract class AndroidModule_ContributeMerchantSignUpActivityInjector {
  /**
   * The class carries only abstract bindings, so it is never instantiated.
   */
  private AndroidModule_ContributeMerchantSignUpActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(MerchantSignUpActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MerchantSignUpActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface MerchantSignUpActivitySubcomponent extends AndroidInjector<MerchantSignUpActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MerchantSignUpActivity> {}
  }
}
