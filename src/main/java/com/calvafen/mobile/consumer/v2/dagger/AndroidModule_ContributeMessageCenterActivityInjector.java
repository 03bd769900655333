/*
 * Wires MessageCenterActivity into dagger.android. The subcomponent declared below has its factory
 * stored in the injector map under MessageCenterActivity.class. An injection request for such an
 * activity picks that factory by class and creates a new ActivityScope subcomponent for the
 * instance.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeMessageCenterActivityInjector.MessageCenterActivitySubcomponent.class)
public abstract class AndroidModule_ContributeMessageCenterActivityInjector {
  private AndroidModule_ContributeMessageCenterActivityInjector() {}

  /**
   * The key is the concrete class, so subclasses of the activity are not matched by this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(MessageCenterActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MessageCenterActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface MessageCenterActivitySubcomponent extends AndroidInjector<MessageCenterActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MessageCenterActivity> {}
  }
}
