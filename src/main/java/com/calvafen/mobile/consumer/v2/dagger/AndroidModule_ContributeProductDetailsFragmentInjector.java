/*
 * Enables field injection for ProductDetailsFragment by binding a fragment-scoped subcomponent's
 * factory into the class-keyed injector map held by the including component.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeProductDetailsFragmentInjector.ProductDetailsFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeProductDetailsFragmentInjector {
  private AndroidModule_ContributeProductDetailsFragmentInjector() {}

  /**
   * Map values are factories, not injectors, so nothing is built until a fragment is actually
   * injected.
   */
  @Binds
  @IntoMap
  @ClassKey(ProductDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductDetailsFragmentSubcomponent.Factory builder);

  /**
   * FragmentScope bindings here are kept once per subcomponent, and a new subcomponent is created
   * for every injected fragment instance.
   */
  @FragmentScope
  @Subcomponent
  public interface ProductDetailsFragmentSubcomponent extends AndroidInjector<ProductDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductDetailsFragment> {}
  }
}
