/*
 * Dagger member injector that fills the three @Inject fields of WaitForMobileConfigActivity.
 * injectMembers takes one value from each provider, in the order facade, presenter, notification
 * controller. It passes each value to a static setter that writes the package-private field
 * directly, so this class must share the activity's package. The activity calls
 * AndroidInjection.inject before super.onCreate, so all three fields are set before the rest of
 * onCreate reads them.
 */
package com.calvafen.mobile.consumer.ui.waitformobileconfig;

import com.calvafen.mobile.consumer.controllers.NotificationController;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaitForMobileConfigActivity_MembersInjector implements MembersInjector<WaitForMobileConfigActivity> {
  private final Provider<NotifyMeFacade> notifyMeFacadeProvider;

  private final Provider<WaitForMobileConfigPresenter> waitForMobileConfigPresenterProvider;

  private final Provider<NotificationController> notificationControllerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public WaitForMobileConfigActivity_MembersInjector(
      Provider<NotifyMeFacade> notifyMeFacadeProvider,
      Provider<WaitForMobileConfigPresenter> waitForMobileConfigPresenterProvider,
      Provider<NotificationController> notificationControllerProvider) {
    this.notifyMeFacadeProvider = notifyMeFacadeProvider;
    this.waitForMobileConfigPresenterProvider = waitForMobileConfigPresenterProvider;
    this.notificationControllerProvider = notificationControllerProvider;
  }

  /**
   * Static factory that just wraps the constructor.
   */
  public static MembersInjector<WaitForMobileConfigActivity> create(
      Provider<NotifyMeFacade> notifyMeFacadeProvider,
      Provider<WaitForMobileConfigPresenter> waitForMobileConfigPresenterProvider,
      Provider<NotificationController> notificationControllerProvider) {
    return new WaitForMobileConfigActivity_MembersInjector(
        notifyMeFacadeProvider,
        waitForMobileConfigPresenterProvider,
        notificationControllerProvider);
  }

  @Override
  public void injectMembers(WaitForMobileConfigActivity instance) {
    // Each provider's get() is called once per injectMembers call, at injection time rather than
    // at construction.
    injectNotifyMeFacade(instance, notifyMeFacadeProvider.get());
    injectWaitForMobileConfigPresenter(instance, waitForMobileConfigPresenterProvider.get());
    injectNotificationController(instance, notificationControllerProvider.get());
  }

  /**
   * These setters assign the field with no null check and need no injector instance.
   */
  public static void injectNotifyMeFacade(WaitForMobileConfigActivity instance, NotifyMeFacade notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }

  public static void injectWaitForMobileConfigPresenter(WaitForMobileConfigActivity instance, WaitForMobileConfigPresenter waitForMobileConfigPresenter) {
    instance.waitForMobileConfigPresenter = waitForMobileConfigPresenter;
  }

  public static void injectNotificationController(WaitForMobileConfigActivity instance, NotificationController notificationController) {
    instance.notificationController = notificationController;
  }
}
