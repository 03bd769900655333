/*
 * Publishes the injector factory for ProductInstantSearchActivity. The including component gains
 * the nested activity-scoped subcomponent, and dagger.android picks its factory from the
 * class-keyed map when the activity asks to be injected.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeProductInstantSearchActivityInjector.ProductInstantSearchActivitySubcomponent.class)
public abstract class AndroidModule_ContributeProductInstantSearchActivityInjector {
  /**
   * The constructor is private and the class abstract, so the module exists only as annotations
   * for Dagger to read.
   */
  private AndroidModule_ContributeProductInstantSearchActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(ProductInstantSearchActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductInstantSearchActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface ProductInstantSearchActivitySubcomponent extends AndroidInjector<ProductInstantSearchActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductInstantSearchActivity> {}
  }
}
