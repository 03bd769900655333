/*
 * Makes BootBroadcastReceiver injectable. Its subcomponent factory is added to the class-keyed
 * injector map, so injecting a receiver instance looks up this factory by class. A subcomponent is
 * then built and inject fills the receiver's fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.broadcastreceivers.BootBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells Android which Subcomponents
 * exist in a given app and how to manage them.
 */

@dagger.Module(subcomponents = AndroidModule_ContributeBootBroadcastReceiverInjector.BootBroadcastReceiverSubcomponent.class)
public abstract class AndroidModule_ContributeBootBroadcastReceiverInjector {

    private AndroidModule_ContributeBootBroadcastReceiverInjector() {
    }

  @Binds
  @IntoMap
  @ClassKey(BootBroadcastReceiver.class)
  abstract AndroidInjector.Factory<?>
  bindAndroidInjectorFactory(BootBroadcastReceiverSubcomponent.Factory builder);

  /**
   * This subcomponent has no scope annotation, so it cannot own bindings marked with a scope. Each
   * injection gets either new unscoped objects or scoped ones held by an ancestor component.
   */
  @Subcomponent
  public interface BootBroadcastReceiverSubcomponent extends AndroidInjector<BootBroadcastReceiver> {
      @Subcomponent.Factory
      interface Factory extends AndroidInjector.Factory<BootBroadcastReceiver> {
      }
  }
}
