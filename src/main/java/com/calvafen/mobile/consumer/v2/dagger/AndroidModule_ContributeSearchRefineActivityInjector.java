/*
 * Supplies the injector for SearchRefineActivity: a map entry keyed by that class points at a
 * Factory that creates an ActivityScope subcomponent per activity instance and injects it.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeSearchRefineActivityInjector.SearchRefineActivitySubcomponent.class)
public abstract class AndroidModule_ContributeSearchRefineActivityInjector {
  private AndroidModule_ContributeSearchRefineActivityInjector() {}

  /**
   * The key must match the runtime class exactly; a subclass, or an activity with no entry, gets
   * no injector from this map.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchRefineActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchRefineActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface SearchRefineActivitySubcomponent extends AndroidInjector<SearchRefineActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchRefineActivity> {}
  }
}
