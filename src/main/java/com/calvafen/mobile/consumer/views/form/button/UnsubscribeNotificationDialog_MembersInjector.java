/*
 * Fills the dialog's notifyMeFacade field from a Provider. injectMembers takes a value from the
 * provider on each call and passes it to the static injectNotifyMeFacade, which assigns the field
 * directly. That direct assignment is why the field cannot be private.
 */
package com.calvafen.mobile.consumer.views.form.button;

import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnsubscribeNotificationDialog_MembersInjector
    implements MembersInjector<UnsubscribeNotificationDialog> {
  private final Provider<NotifyMeFacade> notifyMeFacadeProvider;

  public UnsubscribeNotificationDialog_MembersInjector(
      Provider<NotifyMeFacade> notifyMeFacadeProvider) {
    this.notifyMeFacadeProvider = notifyMeFacadeProvider;
  }

  public static MembersInjector<UnsubscribeNotificationDialog> create(
      Provider<NotifyMeFacade> notifyMeFacadeProvider) {
    return new UnsubscribeNotificationDialog_MembersInjector(notifyMeFacadeProvider);
  }

  @Override
  public void injectMembers(UnsubscribeNotificationDialog instance) {
    injectNotifyMeFacade(instance, notifyMeFacadeProvider.get());
  }

  public static void injectNotifyMeFacade(
      UnsubscribeNotificationDialog instance, NotifyMeFacade notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }
}
