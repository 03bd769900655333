/*
 * Sets ForgotPasswordDialogFragment's single injected field, asyncNetworkManager, from a Dagger
 * provider, taking a value from that provider each time injectMembers runs. The static setter
 * writes the package-private field directly, which is why that field can't be private.
 */
package com.calvafen.mobile.consumer.ui.login;

import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordDialogFragment_MembersInjector implements MembersInjector<ForgotPasswordDialogFragment> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  public ForgotPasswordDialogFragment_MembersInjector(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
  }

  public static MembersInjector<ForgotPasswordDialogFragment> create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider) {
    return new ForgotPasswordDialogFragment_MembersInjector(
        asyncNetworkManagerProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordDialogFragment instance) {
    injectAsyncNetworkManager(instance, asyncNetworkManagerProvider.get());
  }

  public static void injectAsyncNetworkManager(ForgotPasswordDialogFragment instance, AsyncNetworkManager asyncNetworkManager) {
    instance.asyncNetworkManager = asyncNetworkManager;
  }
}
