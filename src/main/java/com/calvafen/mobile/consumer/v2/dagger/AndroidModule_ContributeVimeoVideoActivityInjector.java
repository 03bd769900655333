/*
 * Wires VimeoVideoActivity into activity injection: the class key in the injector map leads to a
 * Factory creating an ActivityScope subcomponent for each activity instance.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.misc.VimeoVideoActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeVimeoVideoActivityInjector.VimeoVideoActivitySubcomponent.class)
public abstract class AndroidModule_ContributeVimeoVideoActivityInjector {
  /**
   * Holds only annotations; nothing instantiates it.
   */
  private AndroidModule_ContributeVimeoVideoActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(VimeoVideoActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VimeoVideoActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface VimeoVideoActivitySubcomponent extends AndroidInjector<VimeoVideoActivity> {

    /**
     * create receives the activity and makes it bindable inside the subcomponent before its
     * members are injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VimeoVideoActivity> {}
  }
}
