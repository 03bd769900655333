/*
 * Makes InstagramFeedListFragment injectable through Dagger's Android support by declaring a
 * subcomponent for it and adding that subcomponent's factory to the class-keyed injector map.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.instagram.InstagramFeedListFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeInstagramFeedListFragmentInjector.InstagramFeedListFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeInstagramFeedListFragmentInjector {
  private AndroidModule_ContributeInstagramFeedListFragmentInjector() {}

  /**
   * Injection finds this factory by the fragment's class; Dagger rejects a second binding under
   * the same ClassKey as a duplicate map entry.
   */
  @Binds
  @IntoMap
  @ClassKey(InstagramFeedListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InstagramFeedListFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface InstagramFeedListFragmentSubcomponent extends AndroidInjector<InstagramFeedListFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InstagramFeedListFragment> {}
  }
}
