/*
 * Sets an OAuthLoginActivity's account facade and biometric manager fields from two Dagger
 * providers. injectMembers asks each provider once, the facade first, and passes each result to
 * the matching static setter. Either setter can also be called on its own to set a single field.
 */
package com.calvafen.mobile.consumer.ui.login;

import androidx.biometric.BiometricManager;

import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OAuthLoginActivity_MembersInjector implements MembersInjector<OAuthLoginActivity> {
  private final Provider<AccountMgmtFacade> accountMgmtFacadeProvider;

  private final Provider<BiometricManager> biometricManagerProvider;

  public OAuthLoginActivity_MembersInjector(
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider,
      Provider<BiometricManager> biometricManagerProvider) {
    this.accountMgmtFacadeProvider = accountMgmtFacadeProvider;
    this.biometricManagerProvider = biometricManagerProvider;
  }

  /**
   * Static factory equal to the constructor, returning the object as the MembersInjector
   * interface. Arguments go in facade-then-biometric order.
   */
  public static MembersInjector<OAuthLoginActivity> create(
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider,
      Provider<BiometricManager> biometricManagerProvider) {
    return new OAuthLoginActivity_MembersInjector(accountMgmtFacadeProvider, biometricManagerProvider);
  }

  @Override
  public void injectMembers(OAuthLoginActivity instance) {
    injectAccountMgmtFacade(instance, accountMgmtFacadeProvider.get());
    injectBiometricManager(instance, biometricManagerProvider.get());
  }

  public static void injectAccountMgmtFacade(OAuthLoginActivity instance,
      AccountMgmtFacade accountMgmtFacade) {
    // Assigns the field directly, so the activity field cannot be private and must be visible from
    // this package.
    instance.accountMgmtFacade = accountMgmtFacade;
  }

  public static void injectBiometricManager(OAuthLoginActivity instance,
      BiometricManager biometricManager) {
    instance.biometricManager = biometricManager;
  }
}
