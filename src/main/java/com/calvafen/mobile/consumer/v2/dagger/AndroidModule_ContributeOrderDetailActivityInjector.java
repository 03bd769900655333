/*
 * Wires OrderDetailActivity into the injector map. The parent component must include this module,
 * or injecting the activity fails at runtime because no factory is found for its class.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeOrderDetailActivityInjector.OrderDetailActivitySubcomponent.class)
public abstract class AndroidModule_ContributeOrderDetailActivityInjector {
  private AndroidModule_ContributeOrderDetailActivityInjector() {}

  /**
   * A second module binding the same class key into this map would be rejected by Dagger as a
   * duplicate key.
   */
  @Binds
  @IntoMap
  @ClassKey(OrderDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OrderDetailActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface OrderDetailActivitySubcomponent extends AndroidInjector<OrderDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderDetailActivity> {}
  }
}
