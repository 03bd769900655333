/*
 * Registers WishlistFragment for injection: its class maps to this subcomponent's Factory in the
 * injector map, and each fragment injected gets its own FragmentScope subcomponent.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeWishlistFragmentInjector.WishlistFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeWishlistFragmentInjector {
  private AndroidModule_ContributeWishlistFragmentInjector() {}

  /**
   * The key is the exact class, so a fragment subclass needs its own entry or it gets no injector
   * here.
   */
  @Binds
  @IntoMap
  @ClassKey(WishlistFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WishlistFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface WishlistFragmentSubcomponent extends AndroidInjector<WishlistFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WishlistFragment> {}
  }
}
