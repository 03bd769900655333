/*
 * Makes MessageCenterFragment injectable through dagger.android. Its subcomponent factory is bound
 * into the injector map under the fragment class. Each fragment instance that asks for injection
 * gets a fresh FragmentScope subcomponent, so scoped objects live as long as that fragment's
 * injection.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeMessageCenterFragmentInjector.MessageCenterFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeMessageCenterFragmentInjector {
  private AndroidModule_ContributeMessageCenterFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(MessageCenterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MessageCenterFragmentSubcomponent.Factory builder);

  /**
   * FragmentScope rather than ActivityScope, so scoped bindings are not shared with the hosting
   * activity.
   */
  @FragmentScope
  @Subcomponent
  public interface MessageCenterFragmentSubcomponent extends AndroidInjector<MessageCenterFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MessageCenterFragment> {}
  }
}
