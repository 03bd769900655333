/*
 * Registers MessageInboxFragment for injection with dagger.android. The module's subcomponent
 * factory sits in the injector map keyed by the fragment class. An injection request from such a
 * fragment builds a new FragmentScope subcomponent that fills its fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragment;
import com.calvafen.mobile.consumer.v2.dagger.scopes.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeMessageInboxFragmentInjector.MessageInboxFragmentSubcomponent.class)
public abstract class AndroidModule_ContributeMessageInboxFragmentInjector {
  private AndroidModule_ContributeMessageInboxFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(MessageInboxFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MessageInboxFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface MessageInboxFragmentSubcomponent extends AndroidInjector<MessageInboxFragment> {

    /**
     * The factory takes the fragment instance and returns the subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MessageInboxFragment> {}
  }
}
