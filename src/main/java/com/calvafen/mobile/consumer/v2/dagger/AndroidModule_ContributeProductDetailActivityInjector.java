/*
 * Provides the per-activity injector for ProductDetailActivity. The class key maps to the nested
 * subcomponent's factory, which builds one subcomponent per injection and then injects the
 * activity's members.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeProductDetailActivityInjector.ProductDetailActivitySubcomponent.class)
public abstract class AndroidModule_ContributeProductDetailActivityInjector {
  private AndroidModule_ContributeProductDetailActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(ProductDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductDetailActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface ProductDetailActivitySubcomponent extends AndroidInjector<ProductDetailActivity> {
    /**
     * Because create binds the passed activity into the graph, bindings within the subcomponent
     * may take ProductDetailActivity as a dependency.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductDetailActivity> {}
  }
}
