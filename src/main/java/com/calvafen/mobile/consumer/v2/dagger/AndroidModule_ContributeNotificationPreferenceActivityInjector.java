/*
 * Registers an injector for NotificationPreferenceActivity. The nested subcomponent becomes a
 * child of whatever component includes this module, and its factory goes into the class-keyed
 * injector map so dagger.android can inject the activity's fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.misc.NotificationPreferenceActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeNotificationPreferenceActivityInjector.NotificationPreferenceActivitySubcomponent.class)
public abstract class AndroidModule_ContributeNotificationPreferenceActivityInjector {
  private AndroidModule_ContributeNotificationPreferenceActivityInjector() {}

  /**
   * The key must equal the activity's exact runtime class, because the dispatching injector looks
   * it up that way; a subclass would find no factory.
   */
  @Binds
  @IntoMap
  @ClassKey(NotificationPreferenceActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotificationPreferenceActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface NotificationPreferenceActivitySubcomponent extends AndroidInjector<NotificationPreferenceActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotificationPreferenceActivity> {}
  }
}
