/*
 * Makes ProductReviewActivity injectable by mapping its class to the factory of an activity-scoped
 * subcomponent. The subcomponent is created once per injection and receives the activity through
 * create.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.review.ProductReviewActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeProductReviewActivityInjector.ProductReviewActivitySubcomponent.class)
public abstract class AndroidModule_ContributeProductReviewActivityInjector {
  private AndroidModule_ContributeProductReviewActivityInjector() {}

  /**
   * Another module claiming the ProductReviewActivity key in the same map would make Dagger report
   * a duplicate binding.
   */
  @Binds
  @IntoMap
  @ClassKey(ProductReviewActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductReviewActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface ProductReviewActivitySubcomponent extends AndroidInjector<ProductReviewActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductReviewActivity> {}
  }
}
