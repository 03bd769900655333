/*
 * Supplies AccountMgmtFacade instances for dependency injection. Each get() takes an
 * AccountMgmtRepo from the stored provider and builds a new facade around it. The static create
 * builds the factory itself, and newInstance builds a facade directly from a repository.
 */
package com.calvafen.mobile.consumer.v2.data.repo.account;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountMgmtFacade_Factory implements Factory<AccountMgmtFacade> {
  private final Provider<AccountMgmtRepo> accountMgmtRepoProvider;

  public AccountMgmtFacade_Factory(Provider<AccountMgmtRepo> accountMgmtRepoProvider) {
    this.accountMgmtRepoProvider = accountMgmtRepoProvider;
  }

  @Override
  public AccountMgmtFacade get() {
    return newInstance(accountMgmtRepoProvider.get());
  }

  public static AccountMgmtFacade_Factory create(
      Provider<AccountMgmtRepo> accountMgmtRepoProvider) {
    return new AccountMgmtFacade_Factory(accountMgmtRepoProvider);
  }

  public static AccountMgmtFacade newInstance(AccountMgmtRepo accountMgmtRepo) {
    return new AccountMgmtFacade(accountMgmtRepo);
  }
}
