/*
 * Sets a SignInFragment's biometric manager and account facade fields from two Dagger providers.
 * injectMembers calls get once on each provider, the biometric one first, and passes each result
 * to the matching static setter. SignInFragment requests injection in onAttach, so both fields are
 * set before its view or login code runs.
 */
package com.calvafen.mobile.consumer.ui.login;

import androidx.biometric.BiometricManager;

import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<BiometricManager> biometricManagerProvider;

  private final Provider<AccountMgmtFacade> accountMgmtFacadeProvider;

  public SignInFragment_MembersInjector(
      Provider<BiometricManager> biometricManagerProvider,
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider) {
    this.biometricManagerProvider = biometricManagerProvider;
    this.accountMgmtFacadeProvider = accountMgmtFacadeProvider;
  }

  /**
   * Static factory equal to the constructor. Callers must pass the providers in
   * biometric-then-facade order.
   */
  public static MembersInjector<SignInFragment> create(
      Provider<BiometricManager> biometricManagerProvider,
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider) {
    return new SignInFragment_MembersInjector(biometricManagerProvider, accountMgmtFacadeProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    injectBiometricManager(instance, biometricManagerProvider.get());
    injectAccountMgmtFacade(instance, accountMgmtFacadeProvider.get());
  }

  public static void injectBiometricManager(SignInFragment instance,
      BiometricManager biometricManager) {
    instance.biometricManager = biometricManager;
  }

  public static void injectAccountMgmtFacade(SignInFragment instance,
      AccountMgmtFacade accountMgmtFacade) {
    instance.accountMgmtFacade = accountMgmtFacade;
  }
}
