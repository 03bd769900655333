/*
 * Fills the fragment's notifyMeFacade field from a Provider. create and the constructor only store
 * the provider. injectMembers takes one instance from it per call and hands it to the static
 * injectNotifyMeFacade, which assigns the package-private field directly.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NotifyProductDialogFragment_MembersInjector implements MembersInjector<NotifyProductDialogFragment> {
  private final Provider<NotifyMeFacade> notifyMeFacadeProvider;

  public NotifyProductDialogFragment_MembersInjector(
      Provider<NotifyMeFacade> notifyMeFacadeProvider) {
    this.notifyMeFacadeProvider = notifyMeFacadeProvider;
  }

  public static MembersInjector<NotifyProductDialogFragment> create(
      Provider<NotifyMeFacade> notifyMeFacadeProvider) {
    return new NotifyProductDialogFragment_MembersInjector(notifyMeFacadeProvider);
  }

  @Override
  public void injectMembers(NotifyProductDialogFragment instance) {
    // get is called on every injection, so whether fragments share one facade depends on how the
    // provider itself is scoped.
    injectNotifyMeFacade(instance, notifyMeFacadeProvider.get());
  }

  public static void injectNotifyMeFacade(NotifyProductDialogFragment instance,
      NotifyMeFacade notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }
}
