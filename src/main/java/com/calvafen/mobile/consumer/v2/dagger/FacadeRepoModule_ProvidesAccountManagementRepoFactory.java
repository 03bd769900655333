/*
 * Provides an AccountMgmtRepo built from an AsyncNetworkManager and a Gson instance via the static
 * FacadeRepoModule.providesAccountManagementRepo method. The factory holds only the two providers.
 * get resolves the network manager first, then Gson, and hands both to the static helper, which
 * null-checks the module's return value.
 */
package com.calvafen.mobile.consumer.v2.dagger;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;
import com.calvafen.mobile.consumer.v2.data.repo.account.AccountMgmtRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacadeRepoModule_ProvidesAccountManagementRepoFactory
    implements Factory<AccountMgmtRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  private final Provider<Gson> gsonProvider;

  public FacadeRepoModule_ProvidesAccountManagementRepoFactory(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider, Provider<Gson> gsonProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountMgmtRepo get() {
    // Both providers are read on every call. If a provider creates new objects, each repo gets its
    // own network manager or Gson.
    return providesAccountManagementRepo(asyncNetworkManagerProvider.get(), gsonProvider.get());
  }

  public static FacadeRepoModule_ProvidesAccountManagementRepoFactory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider, Provider<Gson> gsonProvider) {
    return new FacadeRepoModule_ProvidesAccountManagementRepoFactory(
        asyncNetworkManagerProvider, gsonProvider);
  }

  /**
   * Arguments run network manager then Gson, matching the module method. A null repo from the
   * module throws NullPointerException.
   */
  public static AccountMgmtRepo providesAccountManagementRepo(
      AsyncNetworkManager asyncNetworkManager, Gson gson) {
    return Preconditions.checkNotNullFromProvides(
        FacadeRepoModule.providesAccountManagementRepo(asyncNetworkManager, gson));
  }
}
