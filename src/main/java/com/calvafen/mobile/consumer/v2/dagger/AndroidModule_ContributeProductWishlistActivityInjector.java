/*
 * Lets ProductWishlistActivity receive injected members: the Factory is placed in the injector map
 * under that class, and looking it up builds a fresh subcomponent that injects the activity.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeProductWishlistActivityInjector.ProductWishlistActivitySubcomponent.class)
public abstract class AndroidModule_ContributeProductWishlistActivityInjector {
  private AndroidModule_ContributeProductWishlistActivityInjector() {}

  /**
   * The map key is the exact class, so a subclass of the activity finds no entry, and a second
   * binding for the same key fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(ProductWishlistActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProductWishlistActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface ProductWishlistActivitySubcomponent
      extends AndroidInjector<ProductWishlistActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductWishlistActivity> {}
  }
}
