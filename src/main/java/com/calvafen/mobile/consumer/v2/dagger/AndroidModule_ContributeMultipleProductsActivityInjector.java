/*
 * Makes MultipleProductsActivity injectable through dagger.android. The subcomponent declared here
 * has its factory put into the injector map under the activity class. When the activity is
 * injected, the factory is found by that key and yields a new ActivityScope subcomponent for the
 * instance.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.MultipleProductsActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeMultipleProductsActivityInjector.MultipleProductsActivitySubcomponent.class)
public abstract class AndroidModule_ContributeMultipleProductsActivityInjector {
  private AndroidModule_ContributeMultipleProductsActivityInjector() {}

  /**
   * Each such binding adds one entry to the shared map, so the key class must be unique across all
   * modules.
   */
  @Binds
  @IntoMap
  @ClassKey(MultipleProductsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MultipleProductsActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface MultipleProductsActivitySubcomponent extends AndroidInjector<MultipleProductsActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MultipleProductsActivity> {}
  }
}
