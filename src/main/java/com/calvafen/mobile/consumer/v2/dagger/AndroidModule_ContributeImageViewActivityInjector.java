/*
 * Registers ImageViewActivity with Dagger's Android injection: it declares a subcomponent for the
 * activity and binds that subcomponent's factory into the class-keyed map an AndroidInjector
 * consults.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.misc.ImageViewActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeImageViewActivityInjector.ImageViewActivitySubcomponent.class)
public abstract class AndroidModule_ContributeImageViewActivityInjector {
  private AndroidModule_ContributeImageViewActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(ImageViewActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ImageViewActivitySubcomponent.Factory builder);

  /**
   * Each injected activity gets its own instance of this subcomponent, so activity-scoped bindings
   * are shared only within that one activity.
   */
  @ActivityScope
  @Subcomponent
  public interface ImageViewActivitySubcomponent extends AndroidInjector<ImageViewActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ImageViewActivity> {}
  }
}
