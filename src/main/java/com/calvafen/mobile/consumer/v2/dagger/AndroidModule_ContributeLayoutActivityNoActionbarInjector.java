/*
 * Registers LayoutActivityNoActionbar with Dagger's Android injection: a subcomponent is declared
 * for the activity, and its factory is bound into the map an AndroidInjector looks up by class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.layout.LayoutActivityNoActionbar;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeLayoutActivityNoActionbarInjector.LayoutActivityNoActionbarSubcomponent.class)
public abstract class AndroidModule_ContributeLayoutActivityNoActionbarInjector {
  private AndroidModule_ContributeLayoutActivityNoActionbarInjector() {}

  /**
   * Binds under the exact class, so injection finds this entry only for LayoutActivityNoActionbar
   * itself, looked up by its runtime class.
   */
  @Binds
  @IntoMap
  @ClassKey(LayoutActivityNoActionbar.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LayoutActivityNoActionbarSubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface LayoutActivityNoActionbarSubcomponent extends AndroidInjector<LayoutActivityNoActionbar> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LayoutActivityNoActionbar> {}
  }
}
