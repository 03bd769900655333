/*
 * Wires PromotionDetailActivity into activity injection by adding a factory for its own
 * subcomponent to the class-keyed injector map of whatever component installs this module.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributePromotionDetailActivityInjector.PromotionDetailActivitySubcomponent.class)
public abstract class AndroidModule_ContributePromotionDetailActivityInjector {
  /**
   * Never instantiated; Dagger only reads the annotations on this abstract class.
   */
  private AndroidModule_ContributePromotionDetailActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PromotionDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PromotionDetailActivitySubcomponent.Factory builder);

  /**
   * Under ActivityScope, scoped bindings in here are created once per subcomponent, and each
   * injected activity instance gets its own subcomponent.
   */
  @ActivityScope
  @Subcomponent
  public interface PromotionDetailActivitySubcomponent
      extends AndroidInjector<PromotionDetailActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PromotionDetailActivity> {}
  }
}
