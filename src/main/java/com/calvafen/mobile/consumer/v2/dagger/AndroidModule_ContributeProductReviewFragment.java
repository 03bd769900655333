/*
 * Registers ProductReviewFragment with the injector map, using the fragment's class as key. It
 * gets its own fragment-scoped subcomponent, distinct from the one for ProductReviewActivity.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.review.ProductReviewFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeProductReviewFragment.ProductReviewFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeProductReviewFragment {
  private AndroidModule_ContributeProductReviewFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ProductReviewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductReviewFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface ProductReviewFragmentSubcomponent extends AndroidInjector<ProductReviewFragment> {
    /**
     * Calling create with a fragment yields a new subcomponent bound to that fragment, whose
     * inject method fills its fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductReviewFragment> {}
  }
}
