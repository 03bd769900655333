/*
 * Makes GeofenceTransitionBroadcastReceiver injectable by adding its subcomponent factory to the
 * class-keyed injector map. Injecting a receiver instance looks up this factory by class, builds a
 * new subcomponent and calls inject to fill the receiver's fields.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.broadcastreceivers.GeofenceTransitionBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells Android which Subcomponents
 * exist in a given app and how to manage them.
 */

@dagger.Module(subcomponents = AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector.GeofenceTransitionBroadcastReceiverSubcomponent.class)
public abstract class AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector {

    private AndroidModule_ContributeGeofenceTransitionBroadcastReceiverInjector() {
    }

  /**
   * The key must be the receiver's exact class, because the lookup uses the runtime class of the
   * instance being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(GeofenceTransitionBroadcastReceiver.class)
  abstract AndroidInjector.Factory<?>
  bindAndroidInjectorFactory(GeofenceTransitionBroadcastReceiverSubcomponent.Factory builder);

  /**
   * No scope annotation is declared, so this subcomponent cannot hold scoped bindings of its own.
   * Each injection receives new unscoped objects or ones scoped in an ancestor.
   */
  @Subcomponent
  public interface GeofenceTransitionBroadcastReceiverSubcomponent extends AndroidInjector<GeofenceTransitionBroadcastReceiver> {
      @Subcomponent.Factory
      interface Factory extends AndroidInjector.Factory<GeofenceTransitionBroadcastReceiver> {
      }
  }
}
