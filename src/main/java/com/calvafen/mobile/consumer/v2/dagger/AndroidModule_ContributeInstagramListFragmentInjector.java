/*
 * Makes InstagramListFragment injectable through Dagger's Android support: a subcomponent is
 * declared for it, and its factory is placed in the map keyed by fragment class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.instagram.InstagramListFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeInstagramListFragmentInjector.InstagramListFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeInstagramListFragmentInjector {
  private AndroidModule_ContributeInstagramListFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(InstagramListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InstagramListFragmentSubcomponent.Factory builder);

  /**
   * Each injected fragment gets its own instance of this subcomponent, so fragment-scoped bindings
   * are shared only inside that one fragment.
   */
  @FragmentScope
  @Subcomponent
  public interface InstagramListFragmentSubcomponent extends AndroidInjector<InstagramListFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InstagramListFragment> {}
  }
}
