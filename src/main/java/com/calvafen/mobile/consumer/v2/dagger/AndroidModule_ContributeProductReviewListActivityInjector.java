/*
 * Contributes ProductReviewListActivity to the class-keyed injector map. It is backed by a nested
 * activity-scoped subcomponent that the including component owns and that dagger.android creates
 * per injection.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.product.review.ProductReviewListActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeProductReviewListActivityInjector.ProductReviewListActivitySubcomponent.class)
public abstract class AndroidModule_ContributeProductReviewListActivityInjector {
  private AndroidModule_ContributeProductReviewListActivityInjector() {}

  /**
   * Lookups use the exact runtime class, so this entry covers ProductReviewListActivity alone, not
   * ProductReviewActivity or any subclass.
   */
  @Binds
  @IntoMap
  @ClassKey(ProductReviewListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductReviewListActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface ProductReviewListActivitySubcomponent extends AndroidInjector<ProductReviewListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductReviewListActivity> {}
  }
}
