/*
 * Registers SignInFragment for injection by placing its subcomponent Factory into the injector map
 * keyed by SignInFragment's class, with one subcomponent per fragment instance.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.login.SignInFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeSignInFragmentInjector.SignInFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeSignInFragmentInjector {
  private AndroidModule_ContributeSignInFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(SignInFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignInFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so the subcomponent adds no bindings of its own beyond the fragment
   * instance and what the parent exposes.
   */
  @FragmentScope
  @Subcomponent
  public interface SignInFragmentSubcomponent extends AndroidInjector<SignInFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignInFragment> {}
  }
}
