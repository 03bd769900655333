/*
 * Adds ProductBundleActivity to the types dagger.android can inject, using a nested
 * activity-scoped subcomponent whose factory is stored under the activity's class key.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This takes effect only once the module is listed in a parent component, which then becomes the
 * parent of the nested subcomponent and holds its map entry.
 */
@Module(subcomponents = AndroidModule_ContributeProductBundleActivityInjector.ProductBundleActivitySubcomponent.class)
public abstract class AndroidModule_ContributeProductBundleActivityInjector {
  private AndroidModule_ContributeProductBundleActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(ProductBundleActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductBundleActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface ProductBundleActivitySubcomponent extends AndroidInjector<ProductBundleActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductBundleActivity> {}
  }
}
