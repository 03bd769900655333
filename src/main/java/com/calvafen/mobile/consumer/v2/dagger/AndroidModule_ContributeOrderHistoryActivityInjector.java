/*
 * Declares the activity-scoped subcomponent that injects OrderHistoryActivity and publishes its
 * factory in the multibound map, which the dispatching injector reads by class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeOrderHistoryActivityInjector.OrderHistoryActivitySubcomponent.class)
public abstract class AndroidModule_ContributeOrderHistoryActivityInjector {
  private AndroidModule_ContributeOrderHistoryActivityInjector() {}

  /**
   * Binds only aliases the subcomponent's factory as the map value, widened to the wildcard
   * AndroidInjector.Factory type the map holds, so no method body is needed.
   */
  @Binds
  @IntoMap
  @ClassKey(OrderHistoryActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OrderHistoryActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface OrderHistoryActivitySubcomponent extends AndroidInjector<OrderHistoryActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderHistoryActivity> {}
  }
}
