/*
 * Supplies a NotificationController from seven dependencies: an AsyncNetworkManager,
 * SharedPreferences, a PSFacade, an ImageRepo, an AnalyticsHelper, a NotificationManager and
 * Resources. They are passed to the stored FacadeRepoModule's instance method. The constructor
 * only stores the providers, and get() is where every one of them is resolved, on every call. The
 * PSFacade dependency is the type produced by the PSFacade factory in this package.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.v2.data.repo.ImageRepo;
import com.calvafen.mobile.consumer.v2.data.repo.util.PSFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesNotificationControllerFactory implements Factory<NotificationController> {
  private final FacadeRepoModule module;

  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  /**
   * Its SharedPreferences value is handed to the module method as the prefs argument.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<PSFacade> psFacadeProvider;

  private final Provider<ImageRepo> imageRepoProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Stores the module and all seven providers without calling any of them, so building this
   * factory never triggers creation of its dependencies.
   */
  public FacadeRepoModule_ProvidesNotificationControllerFactory(
      FacadeRepoModule module,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<PSFacade> psFacadeProvider,
      Provider<ImageRepo> imageRepoProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.psFacadeProvider = psFacadeProvider;
    this.imageRepoProvider = imageRepoProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public NotificationController get() {
    // The seven providers are queried strictly left to right, from the network manager through to
    // Resources. If one throws, the providers after it are skipped and the module method is not
    // called. Nothing from a previous call is reused.
    return providesNotificationController(module, asyncNetworkManagerProvider.get(), preferencesProvider.get(), psFacadeProvider.get(), imageRepoProvider.get(), analyticsHelperProvider.get(), notificationManagerProvider.get(), resourcesProvider.get());
  }

  /**
   * Takes the same argument order as the constructor. Every provider has a distinct type argument,
   * so passing two of them in swapped positions does not compile.
   */
  public static FacadeRepoModule_ProvidesNotificationControllerFactory create(
      FacadeRepoModule module,
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<PSFacade> psFacadeProvider,
      Provider<ImageRepo> imageRepoProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Resources> resourcesProvider) {
    return new FacadeRepoModule_ProvidesNotificationControllerFactory(module, asyncNetworkManagerProvider, preferencesProvider, psFacadeProvider, imageRepoProvider, analyticsHelperProvider, notificationManagerProvider, resourcesProvider);
  }

  public static NotificationController providesNotificationController(
      FacadeRepoModule instance, AsyncNetworkManager asyncNetworkManager,
      SharedPreferences prefs, PSFacade psFacade, ImageRepo imageRepo,
      AnalyticsHelper analyticsHelper, NotificationManager notificationManager,
      Resources resources) {
    // Forwards the resolved values in the same order to the module's instance method. A null
    // return is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesNotificationController(asyncNetworkManager, prefs, psFacade, imageRepo, analyticsHelper, notificationManager, resources));
  }
}
