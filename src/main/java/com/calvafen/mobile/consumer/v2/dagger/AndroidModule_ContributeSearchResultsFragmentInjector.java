/*
 * Gives SearchResultsFragment its own child graph: the installing component declares the
 * subcomponent, and the map entry below lets injection find its Factory by the fragment's class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeSearchResultsFragmentInjector.SearchResultsFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeSearchResultsFragmentInjector {
  private AndroidModule_ContributeSearchResultsFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(SearchResultsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchResultsFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface SearchResultsFragmentSubcomponent extends AndroidInjector<SearchResultsFragment> {

    /**
     * Factory.create takes the fragment itself, so the subcomponent can bind that instance for its
     * bindings before injecting the fragment's fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchResultsFragment> {}
  }
}
