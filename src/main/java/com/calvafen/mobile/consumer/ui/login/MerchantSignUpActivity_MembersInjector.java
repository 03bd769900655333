/*
 * Sets the account management facade on a MerchantSignUpActivity from a single provider, with
 * create and the constructor building the injector and the static setter writing the field
 * directly.
 */
package com.calvafen.mobile.consumer.ui.login;

import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MerchantSignUpActivity_MembersInjector implements MembersInjector<MerchantSignUpActivity> {
  private final Provider<AccountMgmtFacade> accountMgmtFacadeProvider;

  public MerchantSignUpActivity_MembersInjector(
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider) {
    this.accountMgmtFacadeProvider = accountMgmtFacadeProvider;
  }

  public static MembersInjector<MerchantSignUpActivity> create(
      Provider<AccountMgmtFacade> accountMgmtFacadeProvider) {
    return new MerchantSignUpActivity_MembersInjector(accountMgmtFacadeProvider);
  }

  @Override
  public void injectMembers(MerchantSignUpActivity instance) {
    // Asks the provider on each injection. A null provider only fails here, with a
    // NullPointerException.
    injectAccountMgmtFacade(instance, accountMgmtFacadeProvider.get());
  }

  public static void injectAccountMgmtFacade(MerchantSignUpActivity instance,
      AccountMgmtFacade accountMgmtFacade) {
    instance.accountMgmtFacade = accountMgmtFacade;
  }
}
