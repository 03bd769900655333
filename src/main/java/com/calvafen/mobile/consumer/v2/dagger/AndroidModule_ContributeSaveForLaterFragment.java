/*
 * Hooks SaveForLaterFragment into fragment injection, storing its subcomponent Factory in the
 * class-keyed injector map so that injecting that fragment builds a per-fragment subcomponent.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.saveForLater.SaveForLaterFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeSaveForLaterFragment.SaveForLaterFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeSaveForLaterFragment {
  /**
   * Never instantiated; Dagger reads only the annotations on this abstract class.
   */
  private AndroidModule_ContributeSaveForLaterFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SaveForLaterFragment.class)
  abstract AndroidInjector.Factory<?>
      bindAndroidInjectorFactory(SaveForLaterFragmentSubcomponent.Factory builder);

  /**
   * Under FragmentScope, each fragment instance gets its own cache of scoped bindings, kept in
   * that fragment's subcomponent.
   */
  @FragmentScope
  @Subcomponent
  public interface SaveForLaterFragmentSubcomponent extends AndroidInjector<SaveForLaterFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SaveForLaterFragment> {}
  }
}
