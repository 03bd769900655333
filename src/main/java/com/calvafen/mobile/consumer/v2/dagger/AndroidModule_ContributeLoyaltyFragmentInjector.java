/*
 * Makes LoyaltyFragment injectable through Dagger's Android support: a subcomponent is declared
 * for the fragment, and its factory is bound into the map keyed by class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeLoyaltyFragmentInjector.LoyaltyFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeLoyaltyFragmentInjector {
  private AndroidModule_ContributeLoyaltyFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(LoyaltyFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoyaltyFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface LoyaltyFragmentSubcomponent extends AndroidInjector<LoyaltyFragment> {

    /**
     * Dagger implements this factory; its create call builds the subcomponent that injects one
     * fragment instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoyaltyFragment> {}
  }
}
