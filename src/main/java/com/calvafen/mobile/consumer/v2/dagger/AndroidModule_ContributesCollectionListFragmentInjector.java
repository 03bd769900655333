/*
 * Makes CollectionOverviewListFragment injectable by mapping its class to the Factory of a
 * FragmentScope subcomponent that the installing component declares as its child.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewListFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributesCollectionListFragmentInjector.CollectionOverviewListFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesCollectionListFragmentInjector {
  /**
   * Abstract and never instantiated; only its annotations matter.
   */
  private AndroidModule_ContributesCollectionListFragmentInjector() {}

  /**
   * Dagger's dispatching injector looks the fragment's class up in this map and calls create on
   * the Factory it finds, which builds the subcomponent and injects the fragment.
   */
  @Binds
  @IntoMap
  @ClassKey(CollectionOverviewListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CollectionOverviewListFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface CollectionOverviewListFragmentSubcomponent extends AndroidInjector<CollectionOverviewListFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CollectionOverviewListFragment> {}
  }
}
