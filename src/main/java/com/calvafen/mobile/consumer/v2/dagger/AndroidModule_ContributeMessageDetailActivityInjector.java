/*
 * Supplies dagger.android with an injector for MessageDetailActivity. The subcomponent below has
 * its factory bound into the class-keyed map of injector factories. Each time that activity is
 * injected, a new ActivityScope subcomponent is created from the factory.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.messageInbox.MessageDetailActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeMessageDetailActivityInjector.MessageDetailActivitySubcomponent.class)
public abstract class AndroidModule_ContributeMessageDetailActivityInjector {
  private AndroidModule_ContributeMessageDetailActivityInjector() {}

  /**
   * The parameter name aside, this binds the Factory interface declared below, not a builder.
   */
  @Binds
  @IntoMap
  @ClassKey(MessageDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MessageDetailActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface MessageDetailActivitySubcomponent extends AndroidInjector<MessageDetailActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MessageDetailActivity> {}
  }
}
