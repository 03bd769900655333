/*
 * Hooks CollectionsPDPDialogFragment into fragment injection: the installing component gets this
 * child subcomponent, and its Factory is stored in the injector map under the fragment's class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.collections.CollectionsPDPDialogFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributesCollectionsPDPDialogFragmentInjector.CollectionsPDPDialogFragmentSubcomponent.class)
public abstract class AndroidModule_ContributesCollectionsPDPDialogFragmentInjector {
  private AndroidModule_ContributesCollectionsPDPDialogFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(CollectionsPDPDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CollectionsPDPDialogFragmentSubcomponent.Factory builder);

  /**
   * There is one subcomponent per fragment instance; FragmentScope bindings are cached and shared
   * only within it, while unscoped ones are created per request.
   */
  @FragmentScope
  @Subcomponent
  public interface CollectionsPDPDialogFragmentSubcomponent extends AndroidInjector<CollectionsPDPDialogFragment> {

    /**
     * create is handed the fragment, which the subcomponent binds before injecting it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CollectionsPDPDialogFragment> {}
  }
}
