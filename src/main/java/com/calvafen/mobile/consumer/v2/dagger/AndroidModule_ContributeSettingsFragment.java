/*
 * Connects SettingsFragment to the injector map: its class key maps to this subcomponent's
 * Factory, which builds a FragmentScope subcomponent for each fragment injected.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.settings.SettingsFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeSettingsFragment {
  private AndroidModule_ContributeSettingsFragment() {}

  /**
   * A second map entry for SettingsFragment anywhere in the same component breaks the build with a
   * duplicate key.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {}
  }
}
