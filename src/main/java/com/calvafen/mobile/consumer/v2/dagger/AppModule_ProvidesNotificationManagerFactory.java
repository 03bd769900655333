/*
 * Presents AppModule.providesNotificationManager as a Dagger Factory: get() calls the module
 * through the static helper, so channel registration runs inside that call.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesNotificationManagerFactory implements Factory<NotificationManager> {
  private final AppModule module;

  public AppModule_ProvidesNotificationManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return providesNotificationManager(module);
  }

  public static AppModule_ProvidesNotificationManagerFactory create(AppModule module) {
    return new AppModule_ProvidesNotificationManagerFactory(module);
  }

  /**
   * If the module returns a null manager, this throws NullPointerException instead of returning
   * it.
   */
  public static NotificationManager providesNotificationManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesNotificationManager());
  }
}
