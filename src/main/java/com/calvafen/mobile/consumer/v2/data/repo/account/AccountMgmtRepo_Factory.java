/*
 * Supplies AccountMgmtRepo instances for dependency injection. Each get() takes an
 * AsyncNetworkManager and a Gson from the two stored providers and builds a new repository from
 * them. The static create builds the factory from the providers, and newInstance builds a
 * repository directly from concrete objects. Each repository owns its own tag lists, so separate
 * instances do not cancel each other's requests.
 */
package com.calvafen.mobile.consumer.v2.data.repo.account;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.predictspringapi.util.AsyncNetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountMgmtRepo_Factory implements Factory<AccountMgmtRepo> {
  private final Provider<AsyncNetworkManager> asyncNetworkManagerProvider;

  private final Provider<Gson> gsonProvider;

  public AccountMgmtRepo_Factory(Provider<AsyncNetworkManager> asyncNetworkManagerProvider,
      Provider<Gson> gsonProvider) {
    this.asyncNetworkManagerProvider = asyncNetworkManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountMgmtRepo get() {
    return newInstance(asyncNetworkManagerProvider.get(), gsonProvider.get());
  }

  public static AccountMgmtRepo_Factory create(
      Provider<AsyncNetworkManager> asyncNetworkManagerProvider, Provider<Gson> gsonProvider) {
    return new AccountMgmtRepo_Factory(asyncNetworkManagerProvider, gsonProvider);
  }

  public static AccountMgmtRepo newInstance(AsyncNetworkManager asyncNetworkManager, Gson gson) {
    return new AccountMgmtRepo(asyncNetworkManager, gson);
  }
}
