/*
 * Makes UpdateBroadcastReceiver injectable by mapping its class to a Factory that builds a child
 * subcomponent for each receiver instance and injects it.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.broadcastreceivers.UpdateBroadcastReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidModule_ContributeUpdateBroadcastReceiverInjector.UpdateBroadcastReceiverSubcomponent.class)
public abstract class AndroidModule_ContributeUpdateBroadcastReceiverInjector {
  private AndroidModule_ContributeUpdateBroadcastReceiverInjector() {}

  @Binds
  @IntoMap
  @ClassKey(UpdateBroadcastReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpdateBroadcastReceiverSubcomponent.Factory builder);

  /**
   * This subcomponent carries no scope annotation, so nothing is cached per receiver; unscoped
   * bindings are built anew on each request unless the parent scopes them.
   */
  @Subcomponent
  public interface UpdateBroadcastReceiverSubcomponent
      extends AndroidInjector<UpdateBroadcastReceiver> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UpdateBroadcastReceiver> {}
  }
}
