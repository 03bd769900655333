/*
 * Turns an AccountMgmtRepo into an AccountMgmtFacade through the static
 * FacadeRepoModule.providesAccountManagementFacade method. get pulls the repo from its provider on
 * every call and passes it to the static helper, which rejects a null facade.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtFacade;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesAccountManagementFacadeFactory
    implements Factory<AccountMgmtFacade> {
  private final Provider<AccountMgmtRepo> accountMgmtRepoProvider;

  public FacadeRepoModule_ProvidesAccountManagementFacadeFactory(
      Provider<AccountMgmtRepo> accountMgmtRepoProvider) {
    this.accountMgmtRepoProvider = accountMgmtRepoProvider;
  }

  @Override
  public AccountMgmtFacade get() {
    // The repo provider is only stored at construction and consulted here, so it need only be
    // usable by the time get runs.
    return providesAccountManagementFacade(accountMgmtRepoProvider.get());
  }

  public static FacadeRepoModule_ProvidesAccountManagementFacadeFactory create(
      Provider<AccountMgmtRepo> accountMgmtRepoProvider) {
    return new FacadeRepoModule_ProvidesAccountManagementFacadeFactory(accountMgmtRepoProvider);
  }

  /**
   * Usable without a factory object. It throws NullPointerException if the module returns null for
   * the given repo.
   */
  public static AccountMgmtFacade providesAccountManagementFacade(
      AccountMgmtRepo accountMgmtRepo) {
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.providesAccountManagementFacade(accountMgmtRepo));
  }
}
