/*
 * Makes OrderConfirmationActivity injectable through dagger.android. The abstract binding exposes
 * the nested subcomponent's factory under the activity's class key, and each injection builds a
 * fresh subcomponent from it.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeOrderConfirmationActivityInjector.OrderConfirmationActivitySubcomponent.class)
public abstract class AndroidModule_ContributeOrderConfirmationActivityInjector {
  private AndroidModule_ContributeOrderConfirmationActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(OrderConfirmationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OrderConfirmationActivitySubcomponent.Factory builder);

  /**
   * Bindings marked ActivityScope inside this subcomponent are kept once per subcomponent, so once
   * per injected activity instance and not across activities.
   */
  @ActivityScope
  @Subcomponent
  public interface OrderConfirmationActivitySubcomponent extends AndroidInjector<OrderConfirmationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderConfirmationActivity> {}
  }
}
