/*
 * Supplies the injector for PaymentCardActivity. Its subcomponent installs CardTokenizationModule,
 * whose bindings can therefore be reached only while injecting this activity and not from the
 * parent graph.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.v2.dagger.scopes.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributePaymentCardActivityInjector.PaymentCardActivitySubcomponent.class)
public abstract class AndroidModule_ContributePaymentCardActivityInjector {
  private AndroidModule_ContributePaymentCardActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PaymentCardActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PaymentCardActivitySubcomponent.Factory builder);

  /**
   * Adding or removing modules here changes what PaymentCardActivity can request. A dependency
   * missing from both this list and the parent graph fails the Dagger build.
   */
  @ActivityScope
  @Subcomponent(modules = CardTokenizationModule.class)
  public interface PaymentCardActivitySubcomponent extends AndroidInjector<PaymentCardActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaymentCardActivity> {}
  }
}
