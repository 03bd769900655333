/*
 * Makes LayoutFragmentPaginated injectable through Dagger's Android support by declaring a
 * subcomponent for it and entering that subcomponent's factory in the class-keyed injector map.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.layout.LayoutFragmentPaginated;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeLayoutFragmentPaginatedInjector.LayoutFragmentPaginatedSubcomponent.class)
public abstract class AndroidModule_ContributeLayoutFragmentPaginatedInjector {
  private AndroidModule_ContributeLayoutFragmentPaginatedInjector() {}

  @Binds
  @IntoMap
  @ClassKey(LayoutFragmentPaginated.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LayoutFragmentPaginatedSubcomponent.Factory builder);

  /**
   * A fresh subcomponent is created for each injected fragment, so fragment-scoped bindings are
   * shared only within one fragment.
   */
  @FragmentScope
  @Subcomponent
  public interface LayoutFragmentPaginatedSubcomponent extends AndroidInjector<LayoutFragmentPaginated> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LayoutFragmentPaginated> {}
  }
}
