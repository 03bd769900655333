/*
 * Registers ProductDetailV2Activity separately from ProductDetailActivity. Each class has its own
 * map key and subcomponent, so neither injector serves the other.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailV2Activity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeProductDetailV2ActivityInjector.ProductDetailV2ActivitySubcomponent.class)
public abstract class AndroidModule_ContributeProductDetailV2ActivityInjector {
  private AndroidModule_ContributeProductDetailV2ActivityInjector() {}

  /**
   * The binding is keyed by ProductDetailV2Activity exactly, so the dispatching injector matches
   * it only for that runtime class, not for a parent or sibling type.
   */
  @Binds
  @IntoMap
  @ClassKey(ProductDetailV2Activity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductDetailV2ActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface ProductDetailV2ActivitySubcomponent extends AndroidInjector<ProductDetailV2Activity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductDetailV2Activity> {}
  }
}
