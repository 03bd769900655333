/*
 * Gives dagger.android an injector for UseNowActivity. The nested subcomponent's factory is added
 * to the injector map under the activity class. Injecting that activity creates a new
 * ActivityScope subcomponent from that factory for the instance.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.promotion.UseNowActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeUseNowActivityInjector.UseNowActivitySubcomponent.class)
public abstract class AndroidModule_ContributeUseNowActivityInjector {
  private AndroidModule_ContributeUseNowActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(UseNowActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UseNowActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface UseNowActivitySubcomponent extends AndroidInjector<UseNowActivity> {

    /**
     * Used only through the map entry bound above.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UseNowActivity> {}
  }
}
